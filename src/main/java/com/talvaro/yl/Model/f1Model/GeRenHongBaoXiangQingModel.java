/*
 * Holds a success flag, three message strings and one nested record that mixes strings with three
 * string lists, all read-only.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * One red packet: msg1 the amount (claimed or total), msg2 "1" when all is given out.
 */
public class GeRenHongBaoXiangQingModel {
    private boolean success;
    private String msg;
    private String msg1;
    private String msg2;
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

    public String getMsg2() {
        return msg2;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        /**
         * The counts and the total are strings, so parse them with care: null or non-numeric text
         * makes parsing throw.
         */
        private String zan;
        private String cang;
        private String liuyan;
        private String hongbaotype;
        private String isQiYe;
        private String token;
        private String zongqian;
        /**
         * The three lists are separate fields and nothing here keeps their sizes equal, so check
         * each one for null and for size before reading the same index from several.
         */
        private List<String> touxiang;
        private List<String> ids;
        private List<String> img;
        /**
         * This value is compared as a string, so handle a null value before calling equals on it.
         */
        private String buyuserid;

        public String getZan() {
            return zan;
        }

        public String getCang() {
            return cang;
        }

        public String getLiuyan() {
            return liuyan;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public String getIsQiYe() {
            return isQiYe;
        }

        public String getToken() {
            return token;
        }

        public String getZongqian() {
            return zongqian;
        }

        public List<String> getTouxiang() {
            return touxiang;
        }

        public List<String> getIds() {
            return ids;
        }

        public List<String> getImg() {
            return img;
        }

        public String getBuyuserid() {
            return buyuserid;
        }
    }
}
