/*
 * Linearly blends two ARGB colors by a fraction, either from raw color ints or from color resource
 * IDs resolved through the context.
 */
package com.talvaro.yl.utils;

import android.content.Context;

public class ColorUtil {


    /**
     * 从颜色1的到颜色2，根据百分比2得到进度的决定颜色
     */
    public static int getNewColorByStartEndColor(Context context, float zhanBi, int startColor, int endColor) {
        // startColor and endColor are color resource IDs, not color values; they are resolved
        // before blending.
        return evaluate(zhanBi, context.getResources().getColor(startColor), context.getResources().getColor(endColor));
    }


    /**
     * 开始值 到结束值，百分比数 得到 开始到结束值达到百分了该拿什么颜色出来
     */
    public static int evaluate(float fraction, int colorValue1, int colorValue2) {

        // 拆分出 ARGB 各通道分量
        int A1 = (colorValue1 >> 24) & 0xff;
        int R1 = (colorValue1 >> 16) & 0xff;
        int G1 = (colorValue1 >> 8) & 0xff;
        int B1 = colorValue1 & 0xff;

        // Each channel becomes start + (int)(fraction × difference), truncated toward zero; for
        // example, fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F.
        int A2 = (colorValue2 >> 24) & 0xff;
        int R2 = (colorValue2 >> 16) & 0xff;
        int G2 = (colorValue2 >> 8) & 0xff;
        int B2 = colorValue2 & 0xff;

        // 按比例插值各通道后重新组合成 int 颜色
        return (A1 + (int) (fraction * (A2 - A1))) << 24 | (R1 + (int) (fraction * (R2 - R1))) << 16 | (G1 + (int) (fraction * (G2 - G1))) << 8 | (B1 + (int) (fraction * (B2 - B1)));
    }


}
