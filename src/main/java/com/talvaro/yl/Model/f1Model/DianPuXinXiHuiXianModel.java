/*
 * Holds a success flag and one nested record of nineteen string fields, with no message field;
 * each value is read through a getter and stays null unless written from outside.
 */
package com.talvaro.yl.Model.f1Model;

/**
 * Reply carrying the stored shop profile for editing.
 */
public class DianPuXinXiHuiXianModel {

    private boolean success;
    /**
     * Null when the reply has no record, so check it before filling any form from its getters.
     */
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String xinyongma;
        private String name;
        private String username;
        private String storephone;
        private String phone;
        private String csy;
        private String sid;
        /**
         * addressss, addressid and address are independent fields; nothing here derives one from
         * another, so any of them may be null while the others are set.
         */
        private String addressss;
        private String addressid;
        /**
         * The day and time values are strings, so building a range from them needs parsing, and
         * any one of them may be null on its own.
         */
        private String zday;
        private String fday;
        private String ztime;
        private String ftime;
        private String address;
        private String p;
        private String c;
        private String x;
        /**
         * These two are strings as well, so test them with equals on a constant rather than
         * treating them as booleans.
         */
        private String daoDian;
        private String shangMeng;

        public String getXinyongma() {
            return xinyongma;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getStorephone() {
            return storephone;
        }

        public String getPhone() {
            return phone;
        }

        public String getCsy() {
            return csy;
        }

        public String getSid() {
            return sid;
        }

        public String getAddressss() {
            return addressss;
        }

        public String getAddressid() {
            return addressid;
        }

        public String getZday() {
            return zday;
        }

        public String getFday() {
            return fday;
        }

        public String getZtime() {
            return ztime;
        }

        public String getFtime() {
            return ftime;
        }

        public String getAddress() {
            return address;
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

        public String getDaoDian() {
            return daoDian;
        }

        public String getShangMeng() {
            return shangMeng;
        }
    }
}
