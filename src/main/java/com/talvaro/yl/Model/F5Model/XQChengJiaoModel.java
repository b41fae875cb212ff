/*
 * Represents one deal reply: success, msg and one ObjBean of seven strings, among them two times,
 * a name and a price.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply describing a completed deal on one of the user's needs.
 */
public class XQChengJiaoModel {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no obj; test it before reading any field.
     */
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

        private String ftime;
        private String liuLan;
        /**
         * liuLan and jieSuo use mixed case to match the reply's keys; lower-casing them would
         * leave them null.
         */
        private String jieSuo;
        private String tx;
        private String xqtime;
        private String name;
        /**
         * price is a String, so show it as it is or parse it after a null check.
         */
        private String price;

        public String getFtime() {
            return ftime;
        }

        public String getLiuLan() {
            return liuLan;
        }

        public String getJieSuo() {
            return jieSuo;
        }

        public String getTx() {
            return tx;
        }

        public String getXqtime() {
            return xqtime;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
