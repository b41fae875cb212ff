/*
 * Gson target for the data behind a publish form. obj holds category tags with a selection marker.
 * obj1 holds form rows, each with a mobile_html value, a label, a field name, help text, a dw
 * value and a list of selectable sub-options. The two lists are independent.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply for the publish form: the category tags (obj) and the form rows (obj1).
 */
public class FaBuXuQiuModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    /**
     * A separate list parsed from the key obj1. It is null when absent, so callers must check it
     * before iterating.
     */
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String mobileName;
        private String name;
        /**
         * The selection is an int, not a boolean, with a setter, so the UI changes it in place on
         * the parsed objects.
         */
        private int isSelected;

        public String getMobileName() {
            return mobileName;
        }

        public String getName() {
            return name;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class Obj1Bean {

        /**
         * Underscored names are kept because Gson matches field names to JSON keys exactly.
         * Renaming them to camel case would leave them null.
         */
        private String mobile_html;
        private String text_name;
        private String text_field_name;
        private String helpmsg;
        private String dw;
        /**
         * The options of one form row. A row without the key has a null list, not an empty one.
         */
        private List<BscorSubsBean> bscorSubs;

        public String getMobile_html() {
            return mobile_html;
        }

        public String getText_name() {
            return text_name;
        }

        public String getText_field_name() {
            return text_field_name;
        }

        public String getHelpmsg() {
            return helpmsg;
        }

        public String getDw() {
            return dw;
        }

        public List<BscorSubsBean> getBscorSubs() {
            return bscorSubs;
        }

        public static class BscorSubsBean {

            private String listName;
            /**
             * Also an int with a setter, so the choice for each option is stored on the parsed
             * object itself.
             */
            private int isSel;

            public String getListName() {
                return listName;
            }

            public int getIsSel() {
                return isSel;
            }

            public void setIsSel(int isSel) {
                this.isSel = isSel;
            }
        }
    }
}
