/*
 * Gson target for a list of viewed services. It has a success/msg envelope around a list of
 * entries, each with an id, title, image path, remark, price, address and several further text
 * fields. Every value is held as a String exactly as sent, so any number or flag must be parsed by
 * the caller.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the services the user has viewed.
 */
public class ChanKanFuWuModel {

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
         * Field names are the JSON keys Gson matches. Renaming one silently leaves it null after
         * parsing.
         */
        private String id;
        private String title;
        private String headimg;
        private String remark;
        /**
         * The price is kept as text, so formatting or arithmetic needs an explicit parse that can
         * fail on empty input.
         */
        private String price;
        private String address;
        private String storeType;
        private String isgb;
        private String shangMeng;
        private String daoDian;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadimg() {
            return headimg;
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

        public String getStoreType() {
            return storeType;
        }

        public String getIsgb() {
            return isgb;
        }

        public String getShangMeng() {
            return shangMeng;
        }

        public String getDaoDian() {
            return daoDian;
        }
    }
}
