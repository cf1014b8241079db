/*
 * Stand-in for the Cocos2d-x script engine's bridge, which is not rebuilt here: it logs each script
 * it is handed, so a run shows what reached the game's scripts.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        // This stub only logs; in Cocos2d-x evalString is native and runs the script.
        Log.i(TAG, "evalString: " + script);
    }
}
