/*
 * Gson target for the personal centre. One object carries the user's icon, name and phone plus
 * several state fields (wxbd, isShiMing, yyzzCheck, dgzhCheck, checktype, zfbCheck) and a reasion
 * text, all as Strings, inside a success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/gerenxx: the personal centre's profile and verification states.
 */
public class GeRenZiLiaoModel {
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
        /**
         * The spelling must stay as it is, because it matches the JSON key Gson reads. Correcting
         * it would leave the field null.
         */
        private String reasion;
        private String wxbd;
        /**
         * Each state is a String, not a boolean, so tests must compare against the server's exact
         * text, and a missing key gives null.
         */
        private String isShiMing;
        private String yyzzCheck;
        private String dgzhCheck;
        private String userIcon;
        private String userName;
        private String userPhone;
        private String checktype;
        private String zfbCheck;

        public String getReasion() {
            return reasion;
        }

        public String getWxbd() {
            return wxbd;
        }

        public String getIsShiMing() {
            return isShiMing;
        }

        public String getYyzzCheck() {
            return yyzzCheck;
        }

        public String getDgzhCheck() {
            return dgzhCheck;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getChecktype() {
            return checktype;
        }

        public String getZfbCheck() {
            return zfbCheck;
        }
    }
}
