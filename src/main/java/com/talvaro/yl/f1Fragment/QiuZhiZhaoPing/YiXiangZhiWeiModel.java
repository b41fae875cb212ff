/*
 * Holds positions in two levels: each ObjBean is a group with id and name and a list of
 * OccupationBean entries.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing the positions by occupation group.
 */
public class YiXiangZhiWeiModel {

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
         * Left unassigned, occupation is null rather than an empty list, so iterating it needs a
         * null check.
         */
        private List<OccupationBean> occupation;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<OccupationBean> getOccupation() {
            return occupation;
        }
    }

    public static class OccupationBean {
        private String id;
        private String name;
        /**
         * selected is the only field in this file with a setter, so it can change after the reply
         * is read; it starts false unless set.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
