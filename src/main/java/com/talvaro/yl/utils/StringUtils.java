/*
 * Turns a byte count into short text: bytes as a whole number, larger sizes in KB, MB or GB with
 * one decimal.
 */
package com.talvaro.yl.utils;

import java.text.DecimalFormat;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 文件大小的文字, 如 "1.5MB"
     */
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // E.g. 1536 / 1024f = 1.5, giving "1.5KB".
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }
}
