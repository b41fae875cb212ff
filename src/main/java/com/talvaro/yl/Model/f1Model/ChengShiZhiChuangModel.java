/*
 * Holds a success flag, three message strings and a list of records that mix strings with a double
 * and an int, all read through getters only.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * 城市之窗 slots of one region: msg/msg1/msg2 are the province, city and county ids of the region answered.
 */
public class ChengShiZhiChuangModel {
    private boolean success;
    private String msg;
    private String msg1;
    private String msg2;
    /**
     * Null when absent, which is distinct from empty, so check it before iterating; the getter
     * hands out this list itself rather than a copy.
     */
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String shopid;
        /**
         * These are primitive fields, so a missing price reads as 0.0 and a missing weizhi as 0,
         * and neither can be told apart from a real zero.
         */
        private double price;
        private int weizhi;
        private String userid;
        private String name;
        private String csy;
        private String img;
        private String gongSiName;

        public String getShopid() {
            return shopid;
        }

        public double getPrice() {
            return price;
        }

        public int getWeizhi() {
            return weizhi;
        }

        public String getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getCsy() {
            return csy;
        }

        public String getImg() {
            return img;
        }

        public String getGongSiName() {
            return gongSiName;
        }
    }
}
