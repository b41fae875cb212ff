/*
 * Holds one parsed reply with a success flag, two message strings and two lists. No field has a
 * setter except ObjBean.lock, so values are set by reflection, as Gson does by field name. A key
 * missing from the reply leaves its list or string null, so callers must check before iterating.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import java.util.List;

/**
 * Reply listing recommended services and shop red packets (obj) with banners (obj1).
 */
public class HomeFuWuTuiJianModel {

    private boolean success;
    private String msg;
    /**
     * A second message string next to msg; nothing here ties it to either list.
     */
    private String msg1;
    /**
     * Null, not empty, when the reply has no obj key; an empty array in the reply gives an empty
     * list.
     */
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String id;
        private String title;
        private String img;
        private String remark;
        /**
         * Every ObjBean field is a String, numbers included, so any arithmetic or comparison needs
         * parsing with a null check.
         */
        private String price;
        private String juli;
        private String address;
        private String storeName;
        private String storeLogo;
        private String storetab;
        private String storeType;
        private String password;
        private String redid;
        private String type3;
        private String partnumgo;
        private String shangMeng;
        private String daoDian;
        private String fuqu;
        private String lock;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getJuli() {
            return juli;
        }

        public String getAddress() {
            return address;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoretab() {
            return storetab;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getPassword() {
            return password;
        }

        public String getRedid() {
            return redid;
        }

        public String getType3() {
            return type3;
        }

        public String getPartnumgo() {
            return partnumgo;
        }

        public String getShangMeng() {
            return shangMeng;
        }

        public String getDaoDian() {
            return daoDian;
        }

        public String getFuqu() {
            return fuqu;
        }

        public String getLock() {
            return lock;
        }

        /**
         * The only setter in this class: lock can be changed on an item after parsing, and the
         * change lives only in this object.
         */
        public void setLock(String lock) {
            this.lock = lock;
        }
    }

    /**
     * Same three fields as HongBaoZhanShiModel.Obj1Bean, but a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class Obj1Bean {

        private String adCode;
        private String islj;
        private String wzid;

        public String getAdCode() {
            return adCode;
        }

        public String getIslj() {
            return islj;
        }

        public String getWzid() {
            return wzid;
        }
    }
}
