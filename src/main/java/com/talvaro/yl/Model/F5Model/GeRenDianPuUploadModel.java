/*
 * Gson target for the submitted personal shop data. A success/msg envelope holds one object with a
 * check value, company name, tabs, phone, city and address, three ids and two image paths, all as
 * Strings.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/grrztjxx: the personal shop data submitted to open a shop.
 */
public class GeRenDianPuUploadModel {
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
         * Text as sent. Callers must compare it against the exact server values.
         */
        private String check;
        private String companyName;
        private String tabs;
        private String phone;
        private String city;
        private String address;
        /**
         * The numeric ids travel as Strings next to the readable city name, so selection widgets
         * can be restored by id rather than by display text.
         */
        private String proid;
        private String cityid;
        private String corid;
        /**
         * Image paths are stored as given. Where they are shown, the screens in this code prefix
         * such paths with Confing.imageRootUrl.
         */
        private String zzzmimg;
        private String zgzsimg;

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

        public String getZzzmimg() {
            return zzzmimg;
        }

        public String getZgzsimg() {
            return zgzsimg;
        }
    }
}
