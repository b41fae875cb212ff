/*
 * Represents the real-name reply: success, msg and one ObjBean of six strings covering the name, a
 * number, a review state, an image, a reason text and zfbrz.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/smxx: the user's real-name data and its review state.
 */
public class ShiMingModel {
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
        private String userName;
        private String sfNum;
        /**
         * checktype is plain text rather than an enum; nothing here limits its values, so unknown
         * values need a fallback.
         */
        private String checktype;
        private String sfzimg;
        /**
         * reasion is spelled as the reply's key; renaming it would leave it null.
         */
        private String reasion;
        private String zfbrz;

        public String getUserName() {
            return userName;
        }

        public String getSfNum() {
            return sfNum;
        }

        public String getChecktype() {
            return checktype;
        }

        public String getSfzimg() {
            return sfzimg;
        }

        public String getReasion() {
            return reasion;
        }

        public String getZfbrz() {
            return zfbrz;
        }
    }
}
