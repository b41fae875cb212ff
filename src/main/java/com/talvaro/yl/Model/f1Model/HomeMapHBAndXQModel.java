/*
 * Holds a success flag, one message string and two lists: short records of two strings, and long
 * records of eighteen strings each, all read through getters only.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for the map home: category strip (obj) and the red packets and demands around (obj1).
 */
public class HomeMapHBAndXQModel {

    private boolean success;
    private String msg1;
    /**
     * Either list may be null independently of the other, so check each before iterating.
     */
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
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
        private String sanji;

        public String getId() {
            return id;
        }

        public String getSanji() {
            return sanji;
        }
    }

    public static class Obj1Bean {

        private String id;
        /**
         * The type is a string, so branching on it means equals checks, and an unknown or null
         * value matches no branch.
         */
        private String type;
        /**
         * The coordinates are strings, and placing a point needs Double.parseDouble on each, which
         * throws on null or malformed text. A loop over the list must therefore guard each entry,
         * or one bad value stops it.
         */
        private String hlat;
        private String hlng;
        private String title;
        private String redid;
        private String userName;
        private String token;
        private String user_id;
        private String storeType;
        private String toick;
        private String storeName;
        private String storeLogo;
        private String storetab;
        private String password;
        private String csy;
        /**
         * address and addressfull are independent strings, so either may be null while the other
         * is set.
         */
        private String address;
        private String addressfull;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getHlat() {
            return hlat;
        }

        public String getHlng() {
            return hlng;
        }

        public String getTitle() {
            return title;
        }

        public String getRedid() {
            return redid;
        }

        public String getUserName() {
            return userName;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getToick() {
            return toick;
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

        public String getPassword() {
            return password;
        }

        public String getCsy() {
            return csy;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressfull() {
            return addressfull;
        }
    }
}
