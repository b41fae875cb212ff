/*
 * Carries a success flag, a message and a list of records of eight string fields each; the class
 * only exposes getters and assigns nothing itself.
 */
package com.talvaro.yl.Model.Login;

import java.util.List;

/**
 * Reply listing a user's electronic receipts.
 */
public class DianZiHuiZhiModel {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no list, which differs from an empty list, so test for null before
     * iterating or calling size. The getter returns this list itself, so a caller that modifies it
     * changes what later callers see.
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
        private String infoUserId;
        private String username;
        private String name;
        private String infoorder;
        private String infoTitle;
        private String remark;
        /**
         * The time is a raw string, so any formatting or sorting by it must parse it first.
         */
        private String dzhztime;

        public String getId() {
            return id;
        }

        public String getInfoUserId() {
            return infoUserId;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getInfoorder() {
            return infoorder;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getRemark() {
            return remark;
        }

        public String getDzhztime() {
            return dzhztime;
        }
    }
}
