/*
 * Holds one list response: a success flag, four message strings and a list of ObjBean rows in obj.
 * Each row is a flat set of String fields with plain getters and setters. Counts such as looknum
 * and salenum are text too, so callers parse them before any arithmetic. Unset fields read as
 * null, and success defaults to false.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

public class NewFBGLModel {

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private boolean success;
    /**
     * obj stays null until set; getObj hands back this same list, so edits made through it change
     * the model.
     */
    private List<ObjBean> obj;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One row of the list; all of its fields are Strings.
     */
    public static class ObjBean {

        /**
         * id and hzid are two separate strings; nothing here ties them together or checks them.
         */
        private String id;
        private String hzid;
        private String usertype;
        private String jyzt;
        /**
         * looknum, cksy and zsy are Strings, so a missing value is null, not 0, and any parsing is
         * left to callers.
         */
        private String looknum;
        private String cksy;
        private String zsy;

        public void setHzid(String hzid) {
            this.hzid = hzid;
        }

        public String getHzid() {
            return hzid;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setCksy(String cksy) {
            this.cksy = cksy;
        }

        public String getCksy() {
            return cksy;
        }

        public void setZsy(String zsy) {
            this.zsy = zsy;
        }

        public String getZsy() {
            return zsy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getJyzt() {
            return jyzt;
        }

        public void setJyzt(String jyzt) {
            this.jyzt = jyzt;
        }

        public String getLooknum() {
            return looknum;
        }

        public void setLooknum(String looknum) {
            this.looknum = looknum;
        }


        /**
         * A second block of fields; declaring it after the accessors above does not change how the
         * class behaves.
         */
        private String shxx;
        private String type;
        private String orderNum;
        private String puttime;
        private String sanji;
        /**
         * salenum, like looknum, is text and needs parsing before it can be summed or compared.
         */
        private String salenum;


        public String getShxx() {
            return shxx;
        }

        public void setShxx(String shxx) {
            this.shxx = shxx;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPuttime() {
            return puttime;
        }

        public void setPuttime(String puttime) {
            this.puttime = puttime;
        }

        public String getSanji() {
            return sanji;
        }

        public void setSanji(String sanji) {
            this.sanji = sanji;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }
    }
}
