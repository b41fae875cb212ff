/*
 * Holds one parsed reply: a success flag, a message and one ObjBean of nine strings. No field has
 * a setter, so values can only be set by reflection, as Gson does by field name, and a reply
 * without an obj key leaves getObj() returning null.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang.model;

/**
 * Reply with one promotion's details.
 */
public class TuiGuangXiangQingModel {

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
        private String ztype;
        /**
         * Like every ObjBean field this is text, so callers must parse it and handle null or
         * non-numeric values before doing arithmetic.
         */
        private String price;
        private String pricegoawey;
        private String num;
        private String numgoawey;
        private String address;
        private String hongbaotype;
        private String addtime;
        private String day;

        public String getZtype() {
            return ztype;
        }

        public String getPrice() {
            return price;
        }

        public String getPricegoawey() {
            return pricegoawey;
        }

        public String getNum() {
            return num;
        }

        public String getNumgoawey() {
            return numgoawey;
        }

        public String getAddress() {
            return address;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDay() {
            return day;
        }
    }
}
