package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/myxioaxitype: whether the user has unread messages.
 */
public class XiaoXiTiShiModel {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
