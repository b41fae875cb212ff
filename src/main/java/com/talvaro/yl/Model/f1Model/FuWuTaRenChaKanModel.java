/*
 * Holds a success flag, a message, a list of records, one single record and a second list of
 * another record type, all through getters only. The three parts are independent fields, so any
 * can be null while the others are present, and each needs its own check before use.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply with a user's page: services and red packets (obj), the user (obj1) and the visitors (obj2).
 */
public class FuWuTaRenChaKanModel {

    private boolean success;
    private String msg;
    /**
     * Returns this list itself rather than a copy, so changes made by one caller are visible to
     * the next.
     */
    private List<ObjBean> obj;
    private Obj1Bean obj1;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {
        private String id;
        private String type2;
        private String title;
        private String remark;
        /**
         * The price, view count and the other values are strings, so arithmetic or sorting needs
         * parsing that tolerates null and non-numeric text.
         */
        private String price;
        private String looknum;
        private String sanji;
        private String img;
        private String hongbaotype;
        private String dizhi;
        private String shijian;

        public String getId() {
            return id;
        }

        public String getType2() {
            return type2;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getSanji() {
            return sanji;
        }

        public String getImg() {
            return img;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public String getDizhi() {
            return dizhi;
        }

        public String getShijian() {
            return shijian;
        }
    }

    /**
     * This is a single object, not a list: a null here means no user record, and calling its
     * getters then throws.
     */
    public static class Obj1Bean {
        private String nickname;
        private String csy;
        private String phone;
        private String touxiang;
        private String userimg;

        public String getNickname() {
            return nickname;
        }

        public String getCsy() {
            return csy;
        }

        public String getPhone() {
            return phone;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public String getUserimg() {
            return userimg;
        }
    }

    /**
     * Obj2Bean shares no type with ObjBean even though both have an img string, so the two cannot
     * be put in one typed list.
     */
    public static class Obj2Bean {
        private String userid;
        private String img;
        private String dian;
        private String storType1;

        public String getUserid() {
            return userid;
        }

        public String getImg() {
            return img;
        }

        public String getDian() {
            return dian;
        }

        public String getStorType1() {
            return storType1;
        }
    }
}
