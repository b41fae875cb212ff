/*
 * Gson target for a list of tags, each with an id, a name and a type string. The type has a
 * setter, so the screen can update an entry locally after the reply is parsed.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the tags of a subscription category with their subscribed state.
 */
public class DingYueSanJiModel {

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
         * Held as text. Comparisons against it must use the exact strings the server sends.
         */
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Only type is mutable, so local state changes touch this one field and leave id and name
         * as parsed.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
