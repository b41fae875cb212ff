/*
 * Holds one reply in three parts: a single ObjBean for the user, a list of Obj1Bean rows and a
 * list of Obj2Bean rows, each filled from its own key (obj, obj1, obj2). Every field is private
 * with a getter and no setter, so the object is read-only once filled. Any part can be null on its
 * own when its key is absent, so each part needs its own null check before use.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply for a user's home page: the user (obj), their demands and red packets (obj1), their visitors (obj2).
 */
public class User_info_model {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {

        private String userName;
        private String userIcon;
        /**
         * kaidian and csy are strings, so any flag they carry must be compared as text with
         * equals.
         */
        private String kaidian;
        private String csy;
        private String type;
        private String zxq;
        private String cjxq;

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getKaidian() {
            return kaidian;
        }

        public String getCsy() {
            return csy;
        }

        public String getType() {
            return type;
        }

        public String getZxq() {
            return zxq;
        }

        public String getCjxq() {
            return cjxq;
        }
    }

    public static class Obj1Bean {

        private String id;
        private String type;
        /**
         * type, type2 and gtype are three independent text fields; none is derived from another
         * here.
         */
        private String type2;
        private String gtype;
        private String sanji;
        private String title;
        private String remark;
        /**
         * price is the only double in the reply, so a missing key reads as 0.0, the same as a real
         * zero price.
         */
        private double price;
        private String img;
        private String looknum;
        private String dizhi;
        private String hongbaotype;
        private String shijian;
        private String pubTime;
        /**
         * juli and juLi differ only in letter case and map to two distinct reply keys; merging or
         * renaming either one would leave it null.
         */
        private String juli;
        private String juLi;
        private String ri;
        private String yue;
        private String token;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getType2() {
            return type2;
        }

        public String getGtype() {
            return gtype;
        }

        public String getSanji() {
            return sanji;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public double getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getDizhi() {
            return dizhi;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public String getShijian() {
            return shijian;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getJuli() {
            return juli;
        }

        public String getJuLi() {
            return juLi;
        }

        public String getRi() {
            return ri;
        }

        public String getYue() {
            return yue;
        }

        public String getToken() {
            return token;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    /**
     * Each visitor row has only the userid, img and dian strings, and nothing here gives dian a
     * numeric meaning.
     */
    public static class Obj2Bean {

        private String userid;
        private String img;
        private String dian;

        public String getUserid() {
            return userid;
        }

        public String getImg() {
            return img;
        }

        public String getDian() {
            return dian;
        }
    }
}
