/*
 * Holds a success flag, a message and two nested records; both records have action and ci strings,
 * and the second adds a double.
 */
package com.talvaro.yl.Model.Login;

/**
 * 检测更新 / 新用户福利 / 是否开店 / 消息提示 等接口的返回: success, msg, 广告红包 obj 和 obj3
 */
public class UploadModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private Obj3Bean obj3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public Obj3Bean getObj3() {
        return obj3;
    }

    /**
     * ObjBean and Obj3Bean are separate types despite their shared fields, so code written for one
     * cannot take the other.
     */
    public static class ObjBean {
        private String action;
        private String ci;

        public String getAction() {
            return action;
        }

        public String getCi() {
            return ci;
        }
    }

    public static class Obj3Bean {
        private String action;
        private String ci;
        /**
         * This is a primitive double, so a missing value reads as 0.0 and cannot be told apart
         * from a real zero.
         */
        private double zhang;

        public String getAction() {
            return action;
        }

        public String getCi() {
            return ci;
        }

        public double getZhang() {
            return zhang;
        }
    }
}
