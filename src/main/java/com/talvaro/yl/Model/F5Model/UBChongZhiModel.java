package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Answer of /mobile/czlist: the U币 recharge options (price in U币, xj in yuan) and the balance in msg1.
 */
public class UBChongZhiModel {
    private boolean success;
    private String msg;
    private String msg1;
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

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String id;
        private double price;
        private double xj;

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public double getXj() {
            return xj;
        }
    }
}
