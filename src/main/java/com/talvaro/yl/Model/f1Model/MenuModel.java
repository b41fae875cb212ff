/*
 * Holds a success flag, a message and a list of categories, each an id, a name and a parentId, all
 * Strings that stay null until filled from outside.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing first-level categories.
 */
public class MenuModel {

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
        private String name;
        /**
         * A String, so compare ids with equals rather than ==, which only tests object identity.
         */
        private String parentId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }
    }
}
