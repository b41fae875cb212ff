/*
 * Gson target for the favourite services. Each entry combines service data (inf_id, image, remark,
 * price, infoname) with shop data (storeName, storetab, storeType), plus id, edittime and dq, all
 * as Strings, inside a success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Answer of the favourites list for services: each favourite service with its shop.
 */
public class FuWuShouCangModel {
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
         * Each entry carries two identifiers, id and inf_id. The code here does not tie either to
         * a particular action, so callers must pick the one their request expects.
         */
        private String id;
        private String inf_id;
        private String byimg;
        private String storetab;
        private String storeType;
        /**
         * Kept as the server's text without date parsing.
         */
        private String edittime;
        private String remark;
        private String storeName;
        private String price;
        private String infoname;
        private String dq;

        public String getId() {
            return id;
        }

        public String getInf_id() {
            return inf_id;
        }

        public String getByimg() {
            return byimg;
        }

        public String getStoretab() {
            return storetab;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getEdittime() {
            return edittime;
        }

        public String getRemark() {
            return remark;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getPrice() {
            return price;
        }

        public String getInfoname() {
            return infoname;
        }

        public String getDq() {
            return dq;
        }
    }
}
