/*
 * Holds one parsed reply: a success flag, a message and a list of ObjBean items with twelve string
 * fields. Nothing has a setter, so values are set by reflection, as Gson does by field name. Keys
 * absent from the reply leave fields null, and a missing obj leaves the list null.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import java.util.List;

/**
 * Reply listing the shops' red packets.
 */
public class ShangJiaHongBaoModel {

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
        private String userId;
        private String redid;
        private String type;
        private String toick;
        private String storename;
        private String username;
        private String password;
        private String csy;
        /**
         * addressfull and address are separate strings; nothing here derives one from the other.
         */
        private String addressfull;
        private String address;
        /**
         * HomeFuWuTuiJianModel.ObjBean also has lock and partnumgo, but unlike that class this one
         * offers no setter for lock.
         */
        private String lock;
        private String partnumgo;

        public String getUserId() {
            return userId;
        }

        public String getRedid() {
            return redid;
        }

        public String getType() {
            return type;
        }

        public String getToick() {
            return toick;
        }

        public String getStorename() {
            return storename;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getCsy() {
            return csy;
        }

        public String getAddressfull() {
            return addressfull;
        }

        public String getAddress() {
            return address;
        }

        public String getLock() {
            return lock;
        }

        public String getPartnumgo() {
            return partnumgo;
        }
    }
}
