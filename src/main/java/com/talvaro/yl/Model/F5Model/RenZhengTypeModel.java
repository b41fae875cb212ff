package com.talvaro.yl.Model.F5Model;

/**
 * Reply telling whether the user passed Alipay (zfbtype) or real-name (type) verification, "1" = passed.
 */
public class RenZhengTypeModel {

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

        private String zfbtype;
        private String type;

        public String getZfbtype() {
            return zfbtype;
        }

        public String getType() {
            return type;
        }
    }
}
