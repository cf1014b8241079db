/*
 * Reads assets/ad_config.json into a JSONObject and returns null if any step fails.
 */
package com.velsavex.jni;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AdParamUtil {
    /**
     * 读取广告配置 assets/ad_config.json
     *
     * @param context
     * @return 配置对象, 文件不存在或不是JSON对象时为null
     */
    public static JSONObject getConfigParam(Context context) {
        try (InputStream in = context.getAssets().open("ad_config.json")) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as one token; an empty file throws here and so gives null.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
