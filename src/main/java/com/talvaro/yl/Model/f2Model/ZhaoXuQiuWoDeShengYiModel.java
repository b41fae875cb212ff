/*
 * Carries the reply about the user's own shop: a success flag, a message and one ObjBean with the
 * shop's type, picture, name, address, csy and storeid.
 */
package com.talvaro.yl.Model.f2Model;

/**
 * 我的生意: 自己店铺的信息 (type 0 个人, 其他为企业)
 */
public class ZhaoXuQiuWoDeShengYiModel {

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
        /**
         * type is the only numeric field; left unassigned it stays 0, which is the same value as
         * the first case in the class comment.
         */
        private int type;
        private String img;
        private String name;
        private String address;
        private String csy;
        private String storeid;

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCsy() {
            return csy;
        }

        public String getStoreid() {
            return storeid;
        }
    }
}
