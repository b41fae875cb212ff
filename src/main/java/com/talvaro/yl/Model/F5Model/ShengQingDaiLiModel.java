/*
 * Holds one response whose payload sits in obj1 rather than obj, together with a success flag and
 * four message strings. Obj1Bean mixes int fields with three String fields, and the class has only
 * plain getters and setters with no checks. Because most payload fields are primitive ints, a
 * value that was never set reads as 0, which cannot be told apart from a real zero.
 */
package com.talvaro.yl.Model.F5Model;

public class ShengQingDaiLiModel {

    /**
     * Null until set, so callers must check it before reading any of the numbers inside.
     */
    private Obj1Bean obj1;
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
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

    public Obj1Bean getObj1() {
        return obj1;
    }

    public void setObj1(Obj1Bean obj1) {
        this.obj1 = obj1;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class Obj1Bean {

        /**
         * These int fields default to 0 and hold only whole numbers in the int range; no bounds
         * are checked on set.
         */
        private int dbtr;
        private int dgrs;
        private int dgsy;
        /**
         * editer, editip and edittime are the only text fields; edittime stays text and is not
         * parsed here.
         */
        private String editer;
        private String editip;
        private String edittime;
        /**
         * price is an int, so it carries no fractional part; a value such as 99 is stored exactly
         * as 99.
         */
        private int price;
        /**
         * sortId is returned as stored; nothing here orders instances by it.
         */
        private int sortId;
        private int tcbl;
        private int tjpthyjl;
        private int xjdjjj;
        private int zcnx;

        public int getDbtr() {
            return dbtr;
        }

        public void setDbtr(int dbtr) {
            this.dbtr = dbtr;
        }

        public int getDgrs() {
            return dgrs;
        }

        public void setDgrs(int dgrs) {
            this.dgrs = dgrs;
        }

        public int getDgsy() {
            return dgsy;
        }

        public void setDgsy(int dgsy) {
            this.dgsy = dgsy;
        }

        public String getEditer() {
            return editer;
        }

        public void setEditer(String editer) {
            this.editer = editer;
        }

        public String getEditip() {
            return editip;
        }

        public void setEditip(String editip) {
            this.editip = editip;
        }

        public String getEdittime() {
            return edittime;
        }

        public void setEdittime(String edittime) {
            this.edittime = edittime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getTcbl() {
            return tcbl;
        }

        public void setTcbl(int tcbl) {
            this.tcbl = tcbl;
        }

        public int getTjpthyjl() {
            return tjpthyjl;
        }

        public void setTjpthyjl(int tjpthyjl) {
            this.tjpthyjl = tjpthyjl;
        }

        public int getXjdjjj() {
            return xjdjjj;
        }

        public void setXjdjjj(int xjdjjj) {
            this.xjdjjj = xjdjjj;
        }

        public int getZcnx() {
            return zcnx;
        }

        public void setZcnx(int zcnx) {
            this.zcnx = zcnx;
        }
    }
}
