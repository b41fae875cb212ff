package com.talvaro.yl.f5Fragment;

/**
 * Reply with the user's QR code: msg is the QR image path, obj the user's avatar (token) and name.
 */
public class WDEEMModel {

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

        private String token;
        private String username;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }
    }
}
