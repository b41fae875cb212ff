/*
 * Holds only a success flag and a message, both read-only and false or null unless written from
 * outside.
 */
package com.talvaro.yl.Model;

/**
 * Reply to a WeChat withdrawal.
 */
public class WeiXinTiXianSuccessModel {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
