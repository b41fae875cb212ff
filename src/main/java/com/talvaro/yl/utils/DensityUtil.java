/*
 * Converts between dp and pixels using the display density. Each result is rounded by adding 0.5
 * before the int cast; for example, 10dp at density 1.5 gives 15 + 0.5, which casts to 15.
 */
package com.talvaro.yl.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
