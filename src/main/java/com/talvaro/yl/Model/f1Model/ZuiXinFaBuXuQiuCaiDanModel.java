/*
 * Carries a success flag, a message, a list of rows of id and name pairs, and a flat list of
 * entries that also carry an image.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for the demand-category menu: rows of sub-categories (obj) and first-level categories (obj2).
 */
public class ZuiXinFaBuXuQiuCaiDanModel {

    private boolean success;
    private String msg;
    /**
     * A list of lists: obj.get(0).get(1) is the second entry of the first row, and each inner list
     * can have its own length, including zero.
     */
    private List<List<ObjBean>> obj;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<List<ObjBean>> getObj() {
        return obj;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Obj2Bean {

        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
