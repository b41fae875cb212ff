/*
 * Models the reply behind the enterprise photo screen: a success flag, a message and one ObjBean
 * whose seven strings are exposed through read-only getters.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/qympxx as read by the enterprise qualification photos screen.
 */
public class QiYeMingPianMondel {
    private boolean success;
    private String msg;
    /**
     * Null if the reply carries no obj, which puts every photo getter out of reach; check it
     * before reading.
     */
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
         * Names such as yyzz and sczp must match the reply's keys exactly for a reader that maps
         * keys to field names; renaming one leaves it null.
         */
        private String yyzz;
        private String shuiwuimg;
        private String zuzhiimg;
        private String sczp;
        private String fanimg;
        private String mdzp;
        private String qimg;

        public String getYyzz() {
            return yyzz;
        }

        public String getShuiwuimg() {
            return shuiwuimg;
        }

        public String getZuzhiimg() {
            return zuzhiimg;
        }

        public String getSczp() {
            return sczp;
        }

        public String getFanimg() {
            return fanimg;
        }

        public String getMdzp() {
            return mdzp;
        }

        public String getQimg() {
            return qimg;
        }
    }
}
