/*
 * Stand-in for the 4399 AdUnion ad SDK's banner, which is not rebuilt here: loadAd hands a plain
 * orange placeholder view to the listener, or fails while the device has no connected network.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String posId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        String error = AdServer.unreachable(activity, posId);
        if (error != null) {
            listener.onBannerFailed(error);
            return;
        }
        listener.onBannerLoaded(AdServer.placeholder(activity, Color.rgb(220, 110, 0), "Banner ad " + posId));
    }
}
