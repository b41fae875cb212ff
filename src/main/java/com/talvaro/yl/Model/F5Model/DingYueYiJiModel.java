/*
 * Gson target for the top-level subscription categories. Each is an id and a name inside a
 * success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the top-level subscription categories.
 */
public class DingYueYiJiModel {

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

        /**
         * Gson matches this field by name to the JSON key, so renaming it breaks the mapping.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
