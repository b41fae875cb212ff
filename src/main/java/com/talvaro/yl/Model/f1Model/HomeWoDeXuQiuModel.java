/*
 * Holds a success flag, a message and a list of records of nine string fields each.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * The demands a user published.
 */
public class HomeWoDeXuQiuModel {
    private boolean success;
    private String msg;
    /**
     * Null when absent, not just empty, so check it before iterating.
     */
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
        private String id;
        private String sanji;
        private String puttime;
        private String title;
        private String remark;
        /**
         * The status and the two counts are strings, so compare the status with equals on a
         * constant and parse the counts only after a null check.
         */
        private String jyzt;
        private String looknum;
        private String salenum;
        private String userimg;

        public String getId() {
            return id;
        }

        public String getSanji() {
            return sanji;
        }

        public String getPuttime() {
            return puttime;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getJyzt() {
            return jyzt;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getSalenum() {
            return salenum;
        }

        public String getUserimg() {
            return userimg;
        }
    }
}
