/*
 * Gson target for a business card. A success/msg envelope holds one object of about sixteen String
 * fields: names, phone, an icon, p, c and x, address parts, ids, two image paths and further text
 * fields.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply carrying a business card.
 */
public class MingPianModel {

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
         * Each field name must equal its JSON key, because Gson maps by name with no annotations.
         * This holds even for the one-letter fields below.
         */
        private String name;
        private String username;
        private String storephone;
        private String toice;
        private String p;
        private String c;
        private String x;
        private String address;
        /**
         * The detailed address is separate from address, so a full address display has to join
         * both.
         */
        private String xxaddress;
        private String csy;
        private String sid;
        private String fid;
        /**
         * Both image paths are stored as sent. Elsewhere in this code such paths are prefixed with
         * Confing.imageRootUrl before they are loaded.
         */
        private String yyzzimg;
        private String qitaimg;
        private String sm;
        /**
         * Kept as text. Absent keys leave every field here null, not empty.
         */
        private String ptfuf;

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getStorephone() {
            return storephone;
        }

        public String getToice() {
            return toice;
        }

        public String getP() {
            return p;
        }

        public String getC() {
            return c;
        }

        public String getX() {
            return x;
        }

        public String getAddress() {
            return address;
        }

        public String getXxaddress() {
            return xxaddress;
        }

        public String getCsy() {
            return csy;
        }

        public String getSid() {
            return sid;
        }

        public String getFid() {
            return fid;
        }

        public String getYyzzimg() {
            return yyzzimg;
        }

        public String getQitaimg() {
            return qitaimg;
        }

        public String getSm() {
            return sm;
        }

        public String getPtfuf() {
            return ptfuf;
        }
    }
}
