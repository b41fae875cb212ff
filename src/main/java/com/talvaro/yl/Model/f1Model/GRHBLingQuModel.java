/*
 * Holds a success flag, a message, a list of records and one record of two doubles, all read
 * through getters only.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Red packets received or issued by a user: obj the records, obj1 the totals; msg the count of coupons.
 */
public class GRHBLingQuModel {
    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class ObjBean {
        private String id;
        private String redid;
        private String name;
        private String username;
        /**
         * This is a primitive double, so a missing price reads as 0.0. Summing these can drift
         * through rounding: 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double price;
        private String time;
        /**
         * The flag and the type are strings, so compare them with equals on a constant to make
         * null give false.
         */
        private String isQiye;
        private String token;
        private String hongbaotype;
        private String address;

        public String getId() {
            return id;
        }

        public String getRedid() {
            return redid;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public double getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getIsQiye() {
            return isQiye;
        }

        public String getToken() {
            return token;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Null when absent; if the record exists but a value is missing, that double defaults to 0.0.
     * Nothing here ties the two values to the sum of the listed prices.
     */
    public static class Obj1Bean {
        private double fang;
        private double shou;

        public double getFang() {
            return fang;
        }

        public double getShou() {
            return shou;
        }
    }
}
