/*
 * Carries a shop-profile reply as private fields read through getters: a success flag and message,
 * one ObjBean with place, address and remark text, and a list of Obj2Bean entries that each wrap
 * one jyType string. No field is assigned here, so each keeps its default (false or null) until a
 * reflection-based reader, such as a JSON library, fills it.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply with a shop's profile (region, address, description) and its business types in obj2.
 */
public class MyStopStopZiLiaoModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    /**
     * Stays null, not empty, when the reply lacks this key, so check for null before iterating.
     */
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

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {

        private String privateX;
        private String city;
        private String country;
        private String storeAddress;
        private String storeRemark;

        public String getPrivateX() {
            return privateX;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreRemark() {
            return storeRemark;
        }
    }

    public static class Obj2Bean {

        private String jyType;

        public String getJyType() {
            return jyType;
        }
    }
}
