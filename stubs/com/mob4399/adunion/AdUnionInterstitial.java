/*
 * Stand-in for the 4399 AdUnion ad SDK's interstitial, which is not rebuilt here: show reports the
 * ad loaded, or fails while the device has no connected network.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final Activity activity;
    private final String posId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void show() {
        String error = AdServer.unreachable(activity, posId);
        if (error != null) {
            listener.onInterstitialLoadFailed(error);
            return;
        }
        listener.onInterstitialLoaded();
    }
}
