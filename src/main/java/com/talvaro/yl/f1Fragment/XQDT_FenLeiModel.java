/*
 * Holds demand categories in two levels: ObjBean entries with a name and a list of
 * SdlistModelsBean sub-categories, each only a name.
 */
package com.talvaro.yl.f1Fragment;

import java.util.List;

/**
 * Demand categories, each with its sub-categories (sdlistModels).
 */
public class XQDT_FenLeiModel {
    /**
     * There is no success flag or message, only obj, so the class alone gives no way to tell a
     * failed reply from an empty one.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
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
        private String name;

        public String getName() {
            return name;
        }
    }
}
