/*
 * Holds one parsed reply from the market statistics endpoint. Gson fills the fields by matching
 * JSON keys to field names, so a renamed field stops receiving its key unless the key changes too.
 * The activity checks success first and shows msg on failure; otherwise it reads values from the
 * nested ObjBean.
 */
package com.talvaro.yl.f5Fragment;

public class WoDeShiChangModel {

    private ObjBean obj;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private String msg;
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

    /**
     * Null when the reply has no obj key; the activity reads it only after success is true.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }
    /**
     * Defaults to false when the key is absent, so such a reply takes the failure path and its msg
     * is shown.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Every value is kept as a String, counts and amounts alike. The activity converts amounts
     * with Double.valueOf and prints counts unchanged, so amount keys must hold text
     * Double.valueOf accepts, such as "12.5".
     */
    public static class ObjBean {

        /**
         * Shown only by the full load, with two decimals, in the first summary row.
         */
        private String sytotal;
        /**
         * A separate key from maijiafenhong below; the activity displays maijiafenhong, not this
         * one.
         */
        private String majifenhong;
        private String guanggaofenhong;
        private String zengyuanjiangjin;
        private String jobsy;
        /**
         * Read only by the full load, so its row keeps the last full-load value while the pickers
         * change the period.
         */
        private String chengad;
        private String maijiafenhong;
        /**
         * marknumweek, marknumtotal, tgynumtotal and tgynumweek are displayed as received, without
         * decimal formatting.
         */
        private String marknumweek;
        /**
         * Shown only by the full load, with two decimals, next to sytotal.
         */
        private String syweek;
        private String marknumtotal;
        private String tgynumtotal;
        private String tgynumweek;
        /**
         * Read by both requests and shown on the mjfh row, so it follows the year and month the
         * user picks.
         */
        private String infosy;
        private String shopsy;
        private String extensionNum;

        public void setChengad(String chengad) {
            this.chengad = chengad;
        }

        public String getChengad() {
            return chengad;
        }

        public String getMajifenhong() {
            return majifenhong;
        }

        public void setMajifenhong(String majifenhong) {
            this.majifenhong = majifenhong;
        }

        public String getMaijiafenhong() {
            return maijiafenhong;
        }

        public void setMaijiafenhong(String maijiafenhong) {
            this.maijiafenhong = maijiafenhong;
        }

        public String getGuanggaofenhong() {
            return guanggaofenhong;
        }

        public void setGuanggaofenhong(String guanggaofenhong) {
            this.guanggaofenhong = guanggaofenhong;
        }

        public String getZengyuanjiangjin() {
            return zengyuanjiangjin;
        }

        public void setZengyuanjiangjin(String zengyuanjiangjin) {
            this.zengyuanjiangjin = zengyuanjiangjin;
        }

        public String getExtensionNum() {
            return extensionNum;
        }

        public void setExtensionNum(String extensionNum) {
            this.extensionNum = extensionNum;
        }

        public String getInfosy() {
            return infosy;
        }

        public void setInfosy(String infosy) {
            this.infosy = infosy;
        }

        public String getJobsy() {
            return jobsy;
        }

        public void setJobsy(String jobsy) {
            this.jobsy = jobsy;
        }

        public String getMarknumtotal() {
            return marknumtotal;
        }

        public void setMarknumtotal(String marknumtotal) {
            this.marknumtotal = marknumtotal;
        }

        public String getMarknumweek() {
            return marknumweek;
        }

        public void setMarknumweek(String marknumweek) {
            this.marknumweek = marknumweek;
        }

        public String getShopsy() {
            return shopsy;
        }

        public void setShopsy(String shopsy) {
            this.shopsy = shopsy;
        }

        public String getSytotal() {
            return sytotal;
        }

        public void setSytotal(String sytotal) {
            this.sytotal = sytotal;
        }

        public String getSyweek() {
            return syweek;
        }

        public void setSyweek(String syweek) {
            this.syweek = syweek;
        }

        public String getTgynumtotal() {
            return tgynumtotal;
        }

        public void setTgynumtotal(String tgynumtotal) {
            this.tgynumtotal = tgynumtotal;
        }

        public String getTgynumweek() {
            return tgynumweek;
        }

        public void setTgynumweek(String tgynumweek) {
            this.tgynumweek = tgynumweek;
        }
    }
}
