/*
 * Stand-in for the 4399 AdUnion ad SDK's native ad size, which is not rebuilt here: a width and a
 * height in pixels, or Android's MATCH_PARENT (-1) and WRAP_CONTENT (-2).
 */
package com.mob4399.adunion.model;

public class NativeAdSize {
    public final int width;
    public final int height;

    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
