/*
 * Holds one reply as plain data: a success flag, a message and a single nested record of thirteen
 * string fields, all read only through getters. No constructor or setter here assigns anything, so
 * each value stays at the Java default (false or null) until outside code writes the private
 * fields, and callers must handle null at both levels.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply of the invite-friends page: earnings, invite counts and the reward rules' texts.
 */
public class YQHTBastModel {

    private boolean success;
    private String msg;
    /**
     * May be null when the reply carries no nested record, so check it before calling any of its
     * getters.
     */
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class Obj1Bean {

        /**
         * Amounts and counts arrive as strings, so converting them needs a guard: Integer.parseInt
         * and Double.parseDouble both throw on null or non-numeric text.
         */
        private String sumPay;
        private String recommenderCount;
        private String woDeSHiChang;
        private String zengYuanJiangJinMiaoShu;
        private String gaoGaoTiChengMiaoShu;
        private String xianJinJiangName;
        private String xianJinJiangMiaoShu;
        private String jieSuoJiangMiaoShu;
        private String chengjiaoJiangMiaoShu;
        private String fuWuFeiTiChengMiaoShu;
        private String daiLiJiangLiMiaoShu;
        /**
         * These flags are strings, not booleans, so compare them by calling equals on a constant;
         * a missing value then yields false instead of a NullPointerException.
         */
        private String isShiMing;
        private String ischeck;

        public String getSumPay() {
            return sumPay;
        }

        public String getRecommenderCount() {
            return recommenderCount;
        }

        public String getWoDeSHiChang() {
            return woDeSHiChang;
        }

        public String getZengYuanJiangJinMiaoShu() {
            return zengYuanJiangJinMiaoShu;
        }

        public String getGaoGaoTiChengMiaoShu() {
            return gaoGaoTiChengMiaoShu;
        }

        public String getXianJinJiangName() {
            return xianJinJiangName;
        }

        public String getXianJinJiangMiaoShu() {
            return xianJinJiangMiaoShu;
        }

        public String getJieSuoJiangMiaoShu() {
            return jieSuoJiangMiaoShu;
        }

        public String getChengjiaoJiangMiaoShu() {
            return chengjiaoJiangMiaoShu;
        }

        public String getFuWuFeiTiChengMiaoShu() {
            return fuWuFeiTiChengMiaoShu;
        }

        public String getDaiLiJiangLiMiaoShu() {
            return daiLiJiangLiMiaoShu;
        }

        public String getIsShiMing() {
            return isShiMing;
        }

        public String getIscheck() {
            return ischeck;
        }
    }
}
