/*
 * Returns two lists from one reply: obj entries with an id, name, tabname and image, and obj1
 * entries with just a name and an img.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing category tabs (obj) and banners (obj1).
 */
public class TuiJianTitleModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;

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

    public static class ObjBean {

        private String id;
        private String name;
        /**
         * tabname is a separate field from name, and each getter returns its own value as
         * received.
         */
        private String tabname;
        /**
         * The image reference is named image here but img in Obj1Bean, so code that reads both
         * lists must call different getters.
         */
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTabname() {
            return tabname;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Obj1Bean {

        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
