package com.talvaro.yl.wxapi;

/**
 * EventBus event: "震动", "支付完成", or a WeChat sign-in code.
 */
public class MessageModel {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
