/*
 * Gson target for the user's own services. Each entry has an id, title, image path, remark, price,
 * looknum and tgzt, all as Strings, inside a success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the user's own services.
 */
public class FuWuGuanLiModel {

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
         * Every field is a String matched by name to its JSON key, so numeric values need parsing
         * before any arithmetic.
         */
        private String id;
        private String title;
        private String img;
        private String remark;
        private String price;
        private String looknum;
        /**
         * Delivered as text. Checks on it must compare against the exact values the server sends.
         */
        private String tgzt;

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

        public String getLooknum() {
            return looknum;
        }

        public String getTgzt() {
            return tgzt;
        }
    }
}
