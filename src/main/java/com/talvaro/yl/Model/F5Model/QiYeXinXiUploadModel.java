/*
 * Represents the reply to a company shop submission: a success flag, msg, and an Obj1Bean echoing
 * twenty submitted strings. Among them are the company name, phone and address, three id fields
 * (proid, cityid, corid), bank fields and two image fields. Each getter returns its stored value
 * directly with no defaulting, so an absent key reads as null.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/qytjxx: the company data submitted to open a shop (obj1).
 */
public class QiYeXinXiUploadModel {
    private boolean success;
    private String msg;
    /**
     * The echoed data comes under the key obj1, so the field name must stay obj1; it is null
     * whenever the reply lacks that key.
     */
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class Obj1Bean {
        private String type;
        /**
         * check is free text from the server; nothing here limits its values, so compare it with
         * equals, not ==.
         */
        private String check;
        private String companyName;
        private String tabs;
        private String phone;
        private String city;
        private String address;
        /**
         * The three ids are strings; parse them only after checking for null or blank, since
         * Integer.parseInt throws on both.
         */
        private String proid;
        private String cityid;
        private String corid;
        private String zch;
        private String zcfr;
        private String sfzh;
        private String yhkhm;
        private String dgzh;
        private String khh;
        /**
         * bankadress is spelled as the reply's key; correcting the spelling would stop it from
         * being filled.
         */
        private String bankadress;
        private String bankname;
        private String licenseimg;
        private String sqximg;

        public String getType() {
            return type;
        }

        public String getCheck() {
            return check;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTabs() {
            return tabs;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getProid() {
            return proid;
        }

        public String getCityid() {
            return cityid;
        }

        public String getCorid() {
            return corid;
        }

        public String getZch() {
            return zch;
        }

        public String getZcfr() {
            return zcfr;
        }

        public String getSfzh() {
            return sfzh;
        }

        public String getYhkhm() {
            return yhkhm;
        }

        public String getDgzh() {
            return dgzh;
        }

        public String getKhh() {
            return khh;
        }

        public String getBankadress() {
            return bankadress;
        }

        public String getBankname() {
            return bankname;
        }

        public String getLicenseimg() {
            return licenseimg;
        }

        public String getSqximg() {
            return sqximg;
        }
    }
}
