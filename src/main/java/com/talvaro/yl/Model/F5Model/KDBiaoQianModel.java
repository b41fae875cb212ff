/*
 * Gson target for label groups. Each group has a name and a list of labels, each with an id, a
 * name and an int selection marker that can be changed in place.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing shop label groups with their labels.
 */
public class KDBiaoQianModel {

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
         * Groups have no id. Only labels inside a group can be identified, by id.
         */
        private String name;
        private List<CategoriesBean> categories;

        public String getName() {
            return name;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {

            private String id;
            private String name;
            /**
             * This int has a setter, so toggling a label writes straight into the parsed list. A
             * missing key gives 0.
             */
            private int isSel;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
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
