// Stand-in for Facebook Audience Network's load error (see Ad).
package com.facebook.ads;

public class AdError {
}
