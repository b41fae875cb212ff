/*
 * Carries a success flag, two separate messages and a list of entries, each made of nine String
 * fields read only through getters.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Reply listing demands for the demand hall.
 */
public class KuaiXuanContentModel {

    private boolean success;
    private String msg;
    /**
     * msg1 is independent of msg, and each getter returns its value as received, so either may be
     * null.
     */
    private String msg1;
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

        private String id;
        /**
         * Spelled sanji here, while XuQiuXiangQingModel spells it sanJi, so the getters differ:
         * getSanji versus getSanJi.
         */
        private String sanji;
        private String title;
        private String remark;
        private String address;
        private String pubTime;
        private String userName;
        private String userIcon;
        /**
         * juli is text, so any numeric comparison must parse it, and null or non-numeric text
         * makes Double.parseDouble throw.
         */
        private String juli;

        public String getId() {
            return id;
        }

        public String getSanji() {
            return sanji;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getJuli() {
            return juli;
        }
    }
}
