/*
 * Represents a single-offer reply: success, msg and one ObjBean of six strings read through
 * getters, including two times and a type kept as text.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply describing one offer on the user's need: who made it, when they viewed and offered, its state.
 */
public class ShiHaoXiangingModel {

    private boolean success;
    private String msg;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String userIcon;
        private String looktime;
        private String saletime;
        private String userName;
        private String storeId;
        /**
         * Unlike the int type in ShiHaoJiLuModel, this type is a String, so compare it with equals
         * and expect null when the key is missing.
         */
        private String type;

        public String getUserIcon() {
            return userIcon;
        }

        public String getLooktime() {
            return looktime;
        }

        public String getSaletime() {
            return saletime;
        }

        public String getUserName() {
            return userName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getType() {
            return type;
        }
    }
}
