// Stand-in for Facebook Audience Network's banner (see Ad): a plain bar 50 dp high. loadAd answers
// later on the main thread: loaded when the placement id is not empty, else an error.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(24, 119, 242));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Decides from the placement id alone, with no network request, unlike Audience Network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError());
            } else {
                adListener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
    }
}
