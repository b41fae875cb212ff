/*
 * Carries a success flag and a list of entries, each a name and a parent code held as Strings.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * The districts one level below a region.
 */
public class XiaYiJiQuXianModel {
    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        /**
         * The upper-case names are kept in both the fields and their getters, as in
         * getCANT_NAME().
         */
        private String CANT_NAME;
        private String PARENT_CODE;

        public String getCANT_NAME() {
            return CANT_NAME;
        }

        public String getPARENT_CODE() {
            return PARENT_CODE;
        }
    }
}
