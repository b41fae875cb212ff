package com.talvaro.yl.utils;

import android.content.Context;
import android.view.View;

import com.talvaro.yl.Load.LoadApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Application context, layout inflation and the small time and number helpers the screens share.
 */
public class UIUtils {

    public static Context getContext() {
        return LoadApplication.getContext();
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    /** The time of the last refresh shown under the list's pull header, e.g. "05-20 14:30". */
    public static String getRefrTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The current year and month, "yyyy-MM", as it begins the server's "yyyy-MM-dd HH:mm:ss" times. */
    public static String getUserTimeWithYearAndMon() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** An amount: digits with an optional decimal part, e.g. "800" or "800.50". */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
    }
}
