/*
 * Gson target for a reply whose obj list holds groups, each with categories that carry a display
 * name and an image path. It has getters only, so it is read after parsing and never changed.
 */
package com.talvaro.yl.Model.F3Model;

import java.util.List;

/**
 * Answer of the discovery menu: categories with their sub-categories.
 */
public class FaBuModel {
    /**
     * Only this list is mapped. Any success flag or message in the JSON is ignored.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<CategoriesBean> categories;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {
            private String mobileName;
            private String image;

            public String getMobileName() {
                return mobileName;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
