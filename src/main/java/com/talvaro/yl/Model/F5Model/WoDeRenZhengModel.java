package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/yanzheng: personal and company verification states (msg, msg1), the reason of a refusal (msg2) and what the company submitted (msg3).
 */
public class WoDeRenZhengModel {
    private boolean success;
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public String getMsg3() {
        return msg3;
    }
}
