/*
 * Holds a success flag, a message, one nested record and two lists of further record types, all
 * exposed read-only through getters. The single record and the lists are separate fields, so any
 * of them can be null while the others are filled, and each needs its own null check.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * A shop (店铺详情): obj the shop, obj1 its services, obj2 its business kinds.
 */
public class DianPuXiangQingModel {
    private boolean success;
    private String msg;
    /**
     * This is a single object rather than a list; reading its fields when it is null throws a
     * NullPointerException.
     */
    private ObjBean obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {
        private String userid;
        private String storeType;
        private String name;
        private String phone;
        private String storeName;
        private String storeAdress;
        private String csy;
        private String storeLogo;
        private String gerenrenzheng;
        /**
         * Both flags are strings, so compare them with equals on a constant to make null give
         * false.
         */
        private String qiyerenzheng;
        private String storeDesc;

        public String getUserid() {
            return userid;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAdress() {
            return storeAdress;
        }

        public String getCsy() {
            return csy;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getGerenrenzheng() {
            return gerenrenzheng;
        }

        public String getQiyerenzheng() {
            return qiyerenzheng;
        }

        public String getStoreDesc() {
            return storeDesc;
        }
    }

    public static class Obj1Bean {
        private String infoId;
        private String infoName;
        private String infoImg;
        private String remark;
        private String puttime;
        /**
         * The price is a string here, unlike the double prices in other reply types, so summing or
         * comparing needs parsing that tolerates null and bad text.
         */
        private String infoPrice;

        public String getInfoId() {
            return infoId;
        }

        public String getInfoName() {
            return infoName;
        }

        public String getInfoImg() {
            return infoImg;
        }

        public String getRemark() {
            return remark;
        }

        public String getPuttime() {
            return puttime;
        }

        public String getInfoPrice() {
            return infoPrice;
        }
    }

    public static class Obj2Bean {
        /**
         * This is the only field of Obj2Bean, so a list of these carries one string per entry.
         */
        private String jyType;

        public String getJyType() {
            return jyType;
        }
    }
}
