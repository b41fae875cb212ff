/*
 * Gson target for the subscribed categories. Each entry carries a code, a name and a count of new
 * demands inside a success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Answer of /mobile/dylist: the user's subscribed categories with their count of new demands.
 */
public class DingYueTiXingModel {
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
        private String scode;
        private String sname;
        /**
         * The count is a String, so showing it needs no conversion, but comparing or summing it
         * needs a parse that handles null or empty values.
         */
        private String rnum;

        public String getScode() {
            return scode;
        }

        public String getSname() {
            return sname;
        }

        public String getRnum() {
            return rnum;
        }
    }
}
