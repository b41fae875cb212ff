/*
 * Holds a success flag, a message and a list of records with four string fields.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * News flashes (快报) of one kind.
 */
public class KuaiBaiListModel {
    private boolean success;
    private String msg;
    /**
     * Check for null before iterating; the getter returns this list itself, not a copy.
     */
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
        private String time;
        private String thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
