/*
 * Holds a success flag, a message and a list of coupons whose amounts are doubles and whose times
 * and state are Strings.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * A user's red-packet coupons; msg explains them. jihuotype: "1" usable, "0" to be activated by publishing a demand, "2" expired.
 */
public class WoDeHongBaoQuanModel {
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
        private String id;
        private String name;
        /**
         * liang and price are doubles, so a value never set reads as 0.0, and sums carry binary
         * rounding: for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double liang;
        private double price;
        private String addtime;
        private String cattime;
        /**
         * Compare with the literal first, as in "1".equals(getJihuotype()), so that a null value
         * gives false instead of throwing.
         */
        private String jihuotype;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getLiang() {
            return liang;
        }

        public double getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCattime() {
            return cattime;
        }

        public String getJihuotype() {
            return jihuotype;
        }
    }
}
