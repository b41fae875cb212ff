/*
 * Represents a company shop's stored record: a success flag, msg, and one ObjBean of eleven
 * strings that can only be read through getters.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply with a company shop's stored data (msg "1" when it exists).
 */
public class QiYeRenZengZiLiaoModel {

    private boolean success;
    /**
     * Per the class comment, "1" marks an existing record; comparing with "1".equals(msg) avoids
     * an exception when msg is null.
     */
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

    /**
     * Null when the reply has no obj key, so read it only after checking msg and testing for null.
     */
    public static class ObjBean {

        private String mdzp;
        private String nbzp;
        private String dzxx;
        private String address;
        private String csy;
        private String phone;
        /**
         * p, c and q keep the reply's own one-letter keys; renaming them breaks the mapping and
         * leaves them null.
         */
        private String p;
        private String c;
        private String q;
        private String fid;
        private String sid;

        public String getMdzp() {
            return mdzp;
        }

        public String getNbzp() {
            return nbzp;
        }

        public String getDzxx() {
            return dzxx;
        }

        public String getAddress() {
            return address;
        }

        public String getCsy() {
            return csy;
        }

        public String getPhone() {
            return phone;
        }

        public String getP() {
            return p;
        }

        public String getC() {
            return c;
        }

        public String getQ() {
            return q;
        }

        public String getFid() {
            return fid;
        }

        public String getSid() {
            return sid;
        }
    }
}
