/*
 * Holds the server's answer to a WeChat sign-in: a success flag, a message, and obj with the user
 * id and openid. There are only getters, so nothing here fills it.
 */
package com.talvaro.yl.wxapi;

/**
 * Reply to a WeChat sign-in: obj holds the matched user.
 */
public class WXLoginModel {

    private boolean success;
    private String msg;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String userid;
        private String openid;

        public String getUserid() {
            return userid;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
