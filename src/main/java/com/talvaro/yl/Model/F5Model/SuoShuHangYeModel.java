/*
 * Groups industries in two levels. Each ObjBean names a group and holds a list of
 * BsMeetingIndustryBean entries, and each entry has an id, a name and a selection flag, which is
 * the only mutable state here.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the industries by group.
 */
public class SuoShuHangYeModel {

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
        private String industryName;
        /**
         * Null when a group's entry key is missing, which differs from an empty list.
         */
        private List<BsMeetingIndustryBean> bsMeetingIndustry;

        public String getIndustryName() {
            return industryName;
        }

        public List<BsMeetingIndustryBean> getBsMeetingIndustry() {
            return bsMeetingIndustry;
        }
    }

    public static class BsMeetingIndustryBean {
        private String id;
        private String industryName;
        /**
         * Starts false unless the reply sets it. setSelected changes only this object, so a pick
         * lasts only as long as this instance is kept.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
