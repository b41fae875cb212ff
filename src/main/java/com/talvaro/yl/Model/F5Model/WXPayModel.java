/*
 * Represents a payment-order reply: success, two message strings and one ObjBean with four WeChat
 * prepay strings read through getters.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply to a payment order: msg is the Alipay order string, obj the WeChat prepay fields.
 */
public class WXPayModel {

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

        /**
         * prepay_id and nonce_str keep the underscores from the reply's keys, so these names must
         * stay as they are.
         */
        private String prepay_id;
        private String sign;
        private String nonce_str;
        /**
         * timestamp is a String, so it can be passed on as text without any number conversion.
         */
        private String timestamp;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
