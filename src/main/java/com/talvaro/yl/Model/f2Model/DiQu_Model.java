package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Region list whose entries carry a selected flag, as the region adapter highlights them.
 */
public class DiQu_Model {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String name;
        private boolean sel;

        public String getName() {
            return name;
        }

        public boolean isSel() {
            return sel;
        }
    }
}
