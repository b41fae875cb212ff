package com.talvaro.yl.f1Fragment.dianPutuiGuang.model;

/**
 * Reply with the terms for issuing a red packet: the amount step, the average amount and the fee per packet.
 */
public class FaHongBaoXianZhiModel {

    private boolean success;
    private String msg;
    private String msg1;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private int price;
        private double priceavg;
        private double pricefee;

        public int getPrice() {
            return price;
        }

        public double getPriceavg() {
            return priceavg;
        }

        public double getPricefee() {
            return pricefee;
        }
    }
}
