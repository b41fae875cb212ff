/*
 * Holds a success flag, a message and a list of recommended entries, each a flat set of eleven
 * String fields read through getters only.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing recommended services.
 */
public class TuiJianContenModel {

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
        private String title;
        private String img;
        /**
         * storeName, storetab and storeType are three separate fields, and none of them is derived
         * from another.
         */
        private String storeName;
        private String storetab;
        private String storeType;
        private String remark;
        /**
         * Kept as text, so the value keeps its form as received; any numeric use must handle null
         * first and then parse it.
         */
        private String price;
        private String address;
        /**
         * shangMeng and daoDian are Strings, so their values must be compared with equals, since
         * == only tests object identity.
         */
        private String shangMeng;
        private String daoDian;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoretab() {
            return storetab;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }

        public String getShangMeng() {
            return shangMeng;
        }

        public String getDaoDian() {
            return daoDian;
        }
    }
}
