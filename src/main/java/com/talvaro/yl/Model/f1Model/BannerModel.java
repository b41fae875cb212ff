/*
 * Bundles a success flag, two message strings and five independent lists, each of its own nested
 * record type, exposed through getters only. Each list may be null or empty on its own, so every
 * section needs a separate check; one present list says nothing about the others.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for a category home: menu (obj), banners (obj1), articles (obj2), enterprise (obj3) and personal (obj4) cards.
 */
public class BannerModel {

    private boolean success;
    private String msg;
    private String msg1;
    /**
     * Each getter below returns its stored list itself, not a copy, so sorting or removing entries
     * in one caller changes the data every later caller sees.
     */
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;
    private List<Obj3Bean> obj3;
    private List<Obj4Bean> obj4;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public List<Obj3Bean> getObj3() {
        return obj3;
    }

    public List<Obj4Bean> getObj4() {
        return obj4;
    }

    public static class ObjBean {

        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Obj1Bean {

        private String adCode;
        /**
         * This flag is kept as a string, so test it with equals on a constant; a null value then
         * yields false.
         */
        private String islj;
        private String wzid;

        public String getAdCode() {
            return adCode;
        }

        public String getIslj() {
            return islj;
        }

        public String getWzid() {
            return wzid;
        }
    }

    public static class Obj2Bean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Obj3Bean and Obj4Bean share id, storename and csy, but Obj3Bean has cate2 where Obj4Bean has
     * username and toick. They are unrelated types, so shared handling must read the fields from
     * each separately.
     */
    public static class Obj3Bean {

        private String id;
        private String storename;
        private String cate2;
        private String csy;

        public String getId() {
            return id;
        }

        public String getStorename() {
            return storename;
        }

        public String getCate2() {
            return cate2;
        }

        public String getCsy() {
            return csy;
        }
    }

    public static class Obj4Bean {

        private String id;
        private String storename;
        private String username;
        private String csy;
        private String toick;

        public String getId() {
            return id;
        }

        public String getStorename() {
            return storename;
        }

        public String getUsername() {
            return username;
        }

        public String getCsy() {
            return csy;
        }

        public String getToick() {
            return toick;
        }
    }
}
