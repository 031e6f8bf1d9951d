// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: an ad.
package com.facebook.ads;

public interface Ad {
}
