package com.talvaro.yl.Model.shangPing;

/**
 * Reply of placing a points-mall order; msg carries the new order's id.
 */
public class TiJiaoDingDanModel {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
