/*
 * Carries a success flag, a message, a list of id and name pairs, and one object with pid, pname
 * and cname.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Reply for the region filter: the current province and city (obj1) and its districts (obj).
 */
public class DiQuFeJiModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    /**
     * A single object rather than a list, and null when absent, so check it before calling getPid
     * or the name getters.
     */
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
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

    public static class Obj1Bean {

        /**
         * pid is the only id in this object; cname comes without one.
         */
        private String pid;
        private String pname;
        private String cname;

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getCname() {
            return cname;
        }
    }
}
