package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

/**
 * Plain reply of an action: success, msg, msg1 and an amount in obj.
 */
public class SuccessModel {

    private boolean success;
    private String msg;
    private String msg1;
    private String obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getObj() {
        return obj;
    }
}
