package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing subscription groups, each with its tags and whether each is subscribed (dytype).
 */
public class DingYueYEMoedl {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private List<CdyModelsBean> cdyModels;

        public List<CdyModelsBean> getCdyModels() {
            return cdyModels;
        }

        public static class CdyModelsBean {

            private String name;
            private int dytype;

            public String getName() {
                return name;
            }

            public int getDytype() {
                return dytype;
            }
        }
    }
}
