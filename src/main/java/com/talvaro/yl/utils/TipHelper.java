package com.talvaro.yl.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class TipHelper {

    /**
     * pattern: 停止, 震动, 停止, 震动 … 的毫秒数; isRepeat 为 true 时反复震动
     */
    public static void Vibrate(final Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
