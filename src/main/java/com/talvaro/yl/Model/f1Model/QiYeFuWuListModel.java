/*
 * Wraps a success flag, a message and a list of service entries, each with an id, title, remark,
 * edit time and image reference, all kept as Strings.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * The services of a user (personal or enterprise).
 */
public class QiYeFuWuListModel {
    private boolean success;
    private String msg;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String id;
        private String title;
        private String remark;
        /**
         * Held as raw text, so any sorting or display by time must parse it first, and null stays
         * null since nothing here supplies a default.
         */
        private String editpubtime;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getEditpubtime() {
            return editpubtime;
        }

        public String getImg() {
            return img;
        }
    }
}
