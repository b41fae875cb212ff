/*
 * Holds a list of menu entries, each with a display name and an int selection mark that, unlike
 * the name, can be changed through a setter.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing second-level menu entries to pick from.
 */
public class SecondMenuModel {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String mobileName;
        /**
         * Defaults to 0 when the reply omits it; the setter changes only this local object.
         */
        private int isSelected;

        public String getMobileName() {
            return mobileName;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
