/*
 * Holds a success flag, a message and a list of records of four string fields.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing the user's saved addresses.
 */
public class DiZhiLieBiaoModel {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no list, so check it before iterating; an empty list and a missing
     * one differ.
     */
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
        private String dorid;
        private String address;
        private String xxaddress;

        public String getId() {
            return id;
        }

        public String getDorid() {
            return dorid;
        }

        public String getAddress() {
            return address;
        }

        public String getXxaddress() {
            return xxaddress;
        }
    }
}
