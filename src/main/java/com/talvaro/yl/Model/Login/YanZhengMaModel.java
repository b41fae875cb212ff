package com.talvaro.yl.Model.Login;

/**
 * Reply to an SMS-code request or a code-checked action.
 */
public class YanZhengMaModel {

    private boolean success;
    private String msg;
    private String msg1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }
}
