/*
 * Stand-in for the 4399 AdUnion ad SDK's native ad, which is not rebuilt here: it loads when built,
 * handing a plain green placeholder view of the asked size to the listener, or fails while the
 * device has no connected network.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative {
    public AdUnionNative(Activity activity, String posId, NativeAdSize size, AuNativeAdListener listener) {
        String error = AdServer.unreachable(activity, posId);
        if (error != null) {
            listener.onNativeAdError(error);
            return;
        }
        View view = AdServer.placeholder(activity, Color.rgb(0, 130, 60), "Native ad " + posId);
        view.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        listener.onNativeAdLoaded(view);
        listener.onNativeAdExposure();
    }
}
