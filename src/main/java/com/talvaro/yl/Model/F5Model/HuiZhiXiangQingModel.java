/*
 * Holds one response of a detail request: a success flag, four message strings, a single ObjBean
 * payload in obj and an untyped list in obj1. Every ObjBean value is kept as a String, including
 * prices and times, so a caller that computes with or compares them has to parse them first. The
 * class has no logic beyond plain getters and setters. A value nobody set reads as null, or as
 * false for success.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

public class HuiZhiXiangQingModel {

    private ObjBean obj;
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private boolean success;
    /**
     * The wildcard element type means items read from obj1 come back as Object and must be cast by
     * the caller.
     */
    private List<?> obj1;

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

    public List<?> getObj1() {
        return obj1;
    }

    public void setObj1(List<?> obj1) {
        this.obj1 = obj1;
    }

    /**
     * Flat record holding one detail; its fields fall into an inf-prefixed group, a sale-prefixed
     * group and a few order and time fields.
     */
    public static class ObjBean {

        /**
         * The inf-prefixed fields here and infphone below form one group. The sale-prefixed ones
         * together with salephone form a second group, with a matching icon and user name.
         */
        private String infUsericon;
        private String infUsername;
        private String infname;
        /**
         * Time values such as infputtime, jieshoutime, jieshutime and ordertime are held as plain
         * text, with no date parsing here.
         */
        private String infputtime;
        private String infremark;
        private String inftitle;
        private String jieshoutime;
        private String jieshutime;
        private String ordernum;
        private String ordertime;
        private String tishi;

        private String saleUsericon;
        private String saleUsername;
        /**
         * saleprice is text, not a number; a caller that adds or formats it must convert it and
         * handle a non-numeric value.
         */
        private String saleprice;
        private String salename;

        /**
         * salephone is declared after its accessors; field order has no effect in Java, so these
         * work like the others.
         */
        public void setSalephone(String salephone) {
            this.salephone = salephone;
        }

        public String getSalephone() {
            return salephone;
        }

        private String salephone;

        private String infphone;

        public void setInfphone(String infphone) {
            this.infphone = infphone;
        }

        public String getInfphone() {
            return infphone;
        }

        public String getInfUsericon() {
            return infUsericon;
        }

        public void setInfUsericon(String infUsericon) {
            this.infUsericon = infUsericon;
        }

        public String getInfUsername() {
            return infUsername;
        }

        public void setInfUsername(String infUsername) {
            this.infUsername = infUsername;
        }

        public String getInfname() {
            return infname;
        }

        public void setInfname(String infname) {
            this.infname = infname;
        }

        public String getInfputtime() {
            return infputtime;
        }

        public void setInfputtime(String infputtime) {
            this.infputtime = infputtime;
        }

        public String getInfremark() {
            return infremark;
        }

        public void setInfremark(String infremark) {
            this.infremark = infremark;
        }

        public String getInftitle() {
            return inftitle;
        }

        public void setInftitle(String inftitle) {
            this.inftitle = inftitle;
        }

        public String getJieshoutime() {
            return jieshoutime;
        }

        public void setJieshoutime(String jieshoutime) {
            this.jieshoutime = jieshoutime;
        }

        public String getJieshutime() {
            return jieshutime;
        }

        public void setJieshutime(String jieshutime) {
            this.jieshutime = jieshutime;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getSaleUsericon() {
            return saleUsericon;
        }

        public void setSaleUsericon(String saleUsericon) {
            this.saleUsericon = saleUsericon;
        }

        public String getSaleUsername() {
            return saleUsername;
        }

        public void setSaleUsername(String saleUsername) {
            this.saleUsername = saleUsername;
        }

        public String getSalename() {
            return salename;
        }

        public void setSalename(String salename) {
            this.salename = salename;
        }

        public String getSaleprice() {
            return saleprice;
        }

        public void setSaleprice(String saleprice) {
            this.saleprice = saleprice;
        }


        /**
         * tishi is returned as stored, or null if it was never set.
         */
        public String getTishi() {
            return tishi;
        }

        public void setTishi(String tishi) {
            this.tishi = tishi;
        }
    }
}
