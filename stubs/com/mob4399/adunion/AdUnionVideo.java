/*
 * Stand-in for the 4399 AdUnion ad SDK's rewarded video, which is not rebuilt here: it loads when
 * built, or fails while the device has no connected network; show plays it at once to its end.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener listener;
    private boolean ready;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.listener = listener;
        String error = AdServer.unreachable(activity, posId);
        if (error != null) {
            listener.onVideoAdFailed(error);
            return;
        }
        ready = true;
        listener.onVideoAdLoaded();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
