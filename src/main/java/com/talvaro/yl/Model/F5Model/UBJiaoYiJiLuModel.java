/*
 * Holds a generic reply: success and two message strings, plus an optional list of transaction
 * rows, each made of five strings.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing U币 transactions; also the plain success/msg answer of many actions.
 */
public class UBJiaoYiJiLuModel {

    private boolean success;
    private String msg;
    private String msg1;
    /**
     * Stays null for the plain action answers the class comment mentions, so callers that use this
     * type for those answers must check for null before iterating.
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

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String name;
        private String payName;
        private String payDesc;
        /**
         * payFee is a String, so any total needs parsing, which throws on null or blank text.
         */
        private String payFee;
        private String date;

        public String getName() {
            return name;
        }

        public String getPayName() {
            return payName;
        }

        public String getPayDesc() {
            return payDesc;
        }

        public String getPayFee() {
            return payFee;
        }

        public String getDate() {
            return date;
        }
    }
}
