/*
 * Carries a success flag, a message and a list of filter entries, each with an id, two names and
 * an int mark that callers can change.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Reply listing the category filters; isSeltected marks the chosen one.
 */
public class ShaiXuanModel {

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
        private String mobileName;
        /**
         * An int, so it reads 0 when never set; setIsSeltected changes it in place on the same
         * object that the list holds.
         */
        private int isSeltected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobileName() {
            return mobileName;
        }

        public int getIsSeltected() {
            return isSeltected;
        }

        public void setIsSeltected(int isSeltected) {
            this.isSeltected = isSeltected;
        }
    }
}
