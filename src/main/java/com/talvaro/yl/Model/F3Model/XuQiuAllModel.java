/*
 * Gson target for a category tree. Top-level entries carry a name and a list of SdlistModelsBean.
 * That class nests a list of itself, so one type represents the second level, the third level and
 * any deeper level the JSON holds.
 */
package com.talvaro.yl.Model.F3Model;

import java.util.List;

/**
 * Reply of the publish-demand menu: first-level categories, each with its second-level ones and
 * their third-level ones (sdlistModels).
 */
public class XuQiuAllModel {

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
         * The top level has a name but no id. Only nested entries can be identified by id.
         */
        private String name;
        private List<SdlistModelsBean> sdlistModels;

        public String getName() {
            return name;
        }

        public List<SdlistModelsBean> getSdlistModels() {
            return sdlistModels;
        }
    }

    public static class SdlistModelsBean {

        private String id;
        private String name;
        /**
         * The list is null, not empty, when the key is missing, so walking the tree must stop on
         * null.
         */
        private List<SdlistModelsBean> sdlistModels;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SdlistModelsBean> getSdlistModels() {
            return sdlistModels;
        }
    }
}
