/*
 * Holds one response as plain fields with accessors: msg through msg4, a success flag and one
 * ObjBean of user-related values. No method computes or validates anything; values come back
 * exactly as set, and unset fields read null, or false for success. Every ObjBean field is a
 * String, including the is-prefixed ones, so callers test those by comparing text rather than as
 * booleans.
 */
package com.talvaro.yl.Model.F5Model;

public class GeRenZhongXinModel {

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    /**
     * getObj returns null until setObj is called, so nested reads need that check first.
     */
    private ObjBean obj;
    /**
     * Defaults to false when never set, so an unfilled model reads as unsuccessful.
     */
    private boolean success;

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

    public String getMsg4() {
        return msg4;
    }

    public void setMsg4(String msg4) {
        this.msg4 = msg4;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * All 23 fields are Strings, including userMoney and the num-suffixed fields, so any
     * arithmetic needs the caller to parse them and to handle null for values never set.
     */
    public static class ObjBean {

        private String dbnum;
        private String shdb;
        private String paynum;
        private String looknum;
        private String userName;
        private String userPhone;
        private String xiaoxi;
        private String userIcon;
        /**
         * Text, not a boolean; it is read through getIsMp rather than an is-style accessor, and an
         * unset value is null, not false.
         */
        private String isMp;
        private String sm;
        private String hongbao;
        private String fenxiang;
        private String shjgs;
        /**
         * Stored exactly as set; no rounding or formatting happens here.
         */
        private String userMoney;
        private String dayshouyi;
        private String isInvitation;
        private String rz;
        private String fwfw;
        private String userRz;
        private String companyName;
        private String zch;
        private String dayjf;
        /**
         * Like isMp and isInvitation, returned through getIsStoreAdmin as text; an unset value
         * reads null.
         */
        private String isStoreAdmin;

        public String getIsStoreAdmin() {
            return isStoreAdmin;
        }

        public void setIsStoreAdmin(String isStoreAdmin) {
            this.isStoreAdmin = isStoreAdmin;
        }

        /**
         * Setters placed before getters here, as for companyName and zch, behave the same as the
         * others: a plain store with no checks.
         */
        public void setDayjf(String dayjf) {
            this.dayjf = dayjf;
        }

        public String getDayjf() {
            return dayjf;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setZch(String zch) {
            this.zch = zch;
        }

        public String getZch() {
            return zch;
        }

        public String getIsMp() {
            return isMp;
        }

        public void setIsMp(String isMp) {
            this.isMp = isMp;
        }

        public String getSm() {
            return sm;
        }

        public void setSm(String sm) {
            this.sm = sm;
        }

        public String getHongbao() {
            return hongbao;
        }

        public void setHongbao(String hongbao) {
            this.hongbao = hongbao;
        }

        public String getFenxiang() {
            return fenxiang;
        }

        public void setFenxiang(String fenxiang) {
            this.fenxiang = fenxiang;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getShjgs() {
            return shjgs;
        }

        public void setShjgs(String shjgs) {
            this.shjgs = shjgs;
        }

        public String getUserMoney() {
            return userMoney;
        }

        public void setUserMoney(String userMoney) {
            this.userMoney = userMoney;
        }

        public String getDayshouyi() {
            return dayshouyi;
        }

        public void setDayshouyi(String dayshouyi) {
            this.dayshouyi = dayshouyi;
        }

        public String getIsInvitation() {
            return isInvitation;
        }

        public void setIsInvitation(String isInvitation) {
            this.isInvitation = isInvitation;
        }

        public String getRz() {
            return rz;
        }

        public void setRz(String rz) {
            this.rz = rz;
        }

        public String getFwfw() {
            return fwfw;
        }

        public void setFwfw(String fwfw) {
            this.fwfw = fwfw;
        }

        public String getUserRz() {
            return userRz;
        }

        public void setUserRz(String userRz) {
            this.userRz = userRz;
        }

        public String getDbnum() {
            return dbnum;
        }

        public void setDbnum(String dbnum) {
            this.dbnum = dbnum;
        }

        public String getShdb() {
            return shdb;
        }

        public void setShdb(String shdb) {
            this.shdb = shdb;
        }

        public String getPaynum() {
            return paynum;
        }

        public void setPaynum(String paynum) {
            this.paynum = paynum;
        }

        public String getLooknum() {
            return looknum;
        }

        public void setLooknum(String looknum) {
            this.looknum = looknum;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getXiaoxi() {
            return xiaoxi;
        }

        public void setXiaoxi(String xiaoxi) {
            this.xiaoxi = xiaoxi;
        }


    }
}
