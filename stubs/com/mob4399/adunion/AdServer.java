/*
 * Part of the stand-in for the 4399 AdUnion ad SDK, which is not rebuilt here: it plays the ad
 * network's server. It answers only while the device has a connected network, and serves each ad
 * as a plain solid-colour placeholder, logging each one.
 */
package com.mob4399.adunion;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

final class AdServer {
    /** The failure message for an ad that can't be loaded now, or null when it can. */
    static String unreachable(Context context, String posId) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return null;
        }
        return "ad " + posId + " failed to load: no connected network";
    }

    static TextView placeholder(Context context, int color, String label) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setText(label);
        Log.i("AdUnion", "served: " + label);
        return view;
    }
}
