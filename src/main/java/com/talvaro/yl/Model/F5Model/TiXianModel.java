/*
 * Represents the withdrawal-settings reply: success, msg and one ObjBean of five strings for the
 * balance, the minimum amount, the fee rate, the check state and wxid.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply with the withdrawal settings: balance, minimum amount, fee rate, real-name and WeChat binding state.
 */
public class TiXianModel {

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
         * usermonry is spelled as the reply's key; renaming it would leave it null.
         */
        private String usermonry;
        private String zdmoney;
        /**
         * Every amount here, fl included, is a String, so a computed fee needs parsing first;
         * BigDecimal avoids binary rounding on money.
         */
        private String fl;
        private String ischeck;
        private String wxid;

        public String getUsermonry() {
            return usermonry;
        }

        public String getZdmoney() {
            return zdmoney;
        }

        public String getFl() {
            return fl;
        }

        public String getIscheck() {
            return ischeck;
        }

        public String getWxid() {
            return wxid;
        }
    }
}
