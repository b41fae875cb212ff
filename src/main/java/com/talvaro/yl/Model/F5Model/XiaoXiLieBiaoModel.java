/*
 * Holds a list reply of view records: success, msg and ObjBean rows of six strings, among them an
 * id, a time, a user name and an icon.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * 谁查看了我的需求: 每行是一次查看
 */
public class XiaoXiLieBiaoModel {

    private boolean success;
    private String msg;
    /**
     * Null rather than empty when the reply lacks obj, so check for null before iterating.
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

    /**
     * dingdan and billnum are separate strings, and nothing here links or checks one against the
     * other.
     */
    public static class ObjBean {
        private String id;
        private String time;
        private String userName;
        private String dingdan;
        private String billnum;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getUserName() {
            return userName;
        }

        public String getDingdan() {
            return dingdan;
        }

        public String getBillnum() {
            return billnum;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }
}
