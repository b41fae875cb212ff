/*
 * Bundles four lists in one reply, next to success and msg. Each obj entry carries its own list of
 * CategoriesBean plus a boolean that callers may change, while obj1, obj2 and obj3 hold records of
 * Strings with getters only. Because the getters return the stored lists and objects directly, a
 * change made through setZhanKai stays on the same ObjBean that the list holds.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for a category landing page: sub-categories (obj), banners (obj1), enterprise (obj2) and personal (obj3) cards.
 */
public class YiJiJuTiFengLeiModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;
    private List<Obj3Bean> obj3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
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

    public static class ObjBean {

        private String mobileName;
        private String image;
        /**
         * Nothing here assigns it, so every entry begins false; only setZhanKai changes it.
         */
        private boolean zhanKai;
        private List<CategoriesBean> categories;

        public String getMobileName() {
            return mobileName;
        }

        public String getImage() {
            return image;
        }

        public boolean isZhanKai() {
            return zhanKai;
        }

        public void setZhanKai(boolean zhanKai) {
            this.zhanKai = zhanKai;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        /**
         * Nested inside ObjBean, so code writes it as YiJiJuTiFengLeiModel.ObjBean.CategoriesBean.
         */
        public static class CategoriesBean {

            private String id;
            private String mobileName;

            public String getId() {
                return id;
            }

            public String getMobileName() {
                return mobileName;
            }
        }
    }

    public static class Obj1Bean {

        private String img;
        /**
         * islj and wzid are Strings, so tests on them must compare text with equals.
         */
        private String islj;
        private String wzid;

        public String getImg() {
            return img;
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
        private String storename;
        private String cate2;
        /**
         * csy appears in both Obj2Bean and Obj3Bean, but the two classes are unrelated types, so a
         * list of one cannot be passed where the other is expected.
         */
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

    public static class Obj3Bean {

        private String id;
        private String storename;
        private String username;
        private String csy;
        /**
         * Obj3Bean differs from Obj2Bean by having username and toick in place of cate2.
         */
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
