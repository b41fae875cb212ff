/*
 * Lists a user's exchange orders: each ObjBean carries a price, an int status and its goods as
 * GoodBeansBean name and picture pairs.
 */
package com.talvaro.yl.Model.shangPing;

import java.util.List;

/**
 * A user's orders of goods exchanged for points: orderType 2 shipped.
 */
public class WoDeDuiHuanModel {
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
         * orderPrice is a String while orderType is an int, so only the status can be compared
         * numerically without parsing.
         */
        private String orderPrice;
        /**
         * Only the value 2 is described; left unassigned this stays 0.
         */
        private int orderType;
        private List<GoodBeansBean> goodBeans;

        public String getOrderPrice() {
            return orderPrice;
        }

        public int getOrderType() {
            return orderType;
        }

        public List<GoodBeansBean> getGoodBeans() {
            return goodBeans;
        }
    }

    public static class GoodBeansBean {
        private String goodname;
        private String goodpic;

        public String getGoodname() {
            return goodname;
        }

        public String getGoodpic() {
            return goodpic;
        }
    }
}
