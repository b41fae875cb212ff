/*
 * Gson target for a service-category reply. It has a success/msg envelope and a list of top-level
 * entries, each carrying an id, a display name and sub-categories with their own id, name and
 * image. Callers should check isSuccess() before reading obj.
 */
package com.talvaro.yl.Model.F3Model;

import java.util.List;

/**
 * Reply listing service categories, each with its sub-categories.
 */
public class SanSiModel {

    /**
     * Gson fills fields by their names, so renaming any private field here changes which JSON key
     * it reads, even if the getter stays the same.
     */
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
        private String mobileName;
        /**
         * The result is null when the key is absent, so an entry with no sub-categories must be
         * checked before it is iterated.
         */
        private List<CategoriesBean> categories;

        public String getId() {
            return id;
        }

        public String getMobileName() {
            return mobileName;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {

            private String id;
            private String mobileName;
            private String image;

            public String getId() {
                return id;
            }

            public String getMobileName() {
                return mobileName;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
