package com.talvaro.yl.utils;

import java.util.Date;

/**
 * How long ago a demand was published: "刚刚", "N分钟前", "N小时前", "N天前". Anything older (or a
 * time ahead of the clock) gives a text containing "时间", on which callers show the date itself.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getXuQiuTimeFormatText(Date date) {
        if (date == null) {
            return "时间";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0 || diff >= 7 * DAY) {
            return "时间";
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }
}
