/*
 * Carries a success flag and a list of entries with an id, parentId, two names and an image, none
 * of which this class ever assigns.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing second-level categories.
 */
public class MenuSecondModel {

    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String id;
        private String parentId;
        private String name;
        /**
         * mobileName sits beside name as a second label; each getter returns its value as
         * received, with no fallback when one of them is null.
         */
        private String mobileName;
        private String image;

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }

        public String getMobileName() {
            return mobileName;
        }

        public String getImage() {
            return image;
        }
    }
}
