/*
 * Carries a success flag, a message, one detail object of twenty-six String fields, and a second
 * object that holds only an id. obj and obj3 are single objects rather than lists, so either can
 * be null and needs a check before its getters are called. Nothing in the class assigns any field,
 * and every getter returns the stored value as it stands.
 */
package com.talvaro.yl.Model.f2Model;

/**
 * Reply carrying one demand's detail (obj) and the deal to sign (obj3).
 */
public class XuQiuXiangQingModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private Obj3Bean obj3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public Obj3Bean getObj3() {
        return obj3;
    }

    public static class ObjBean {

        private String id;
        private String type;
        private String xqType;
        private String title;
        private String title1;
        /**
         * Spelled sanJi here, but sanji in KuaiXuanContentModel and in SendMessageModel.Obj2Bean.
         */
        private String sanJi;
        private String remark;
        /**
         * price, yusuan, addprice and fuWuFei are text, so sum them only after parsing each; a
         * null or blank value makes Double.parseDouble throw.
         */
        private String price;
        private String yusuan;
        private String addprice;
        private String fuWuFei;
        private String shiHaoJi;
        private String address;
        private String juli;
        private String phone;
        private String openlock;
        private String issh;
        private String liuYan;
        /**
         * looknum and num are Strings, so parse them before arithmetic; Integer.parseInt throws on
         * null.
         */
        private String looknum;
        private String num;
        /**
         * pubTime and sysj are text, so any time arithmetic must parse them first.
         */
        private String pubTime;
        private String sysj;
        /**
         * token and userId sit beside the demand's own id; each is a separate String, and none is
         * derived from another.
         */
        private String token;
        private String userId;
        private String userName;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getXqType() {
            return xqType;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getSanJi() {
            return sanJi;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getYusuan() {
            return yusuan;
        }

        public String getAddprice() {
            return addprice;
        }

        public String getFuWuFei() {
            return fuWuFei;
        }

        public String getShiHaoJi() {
            return shiHaoJi;
        }

        public String getAddress() {
            return address;
        }

        public String getJuli() {
            return juli;
        }

        public String getPhone() {
            return phone;
        }

        public String getOpenlock() {
            return openlock;
        }

        public String getIssh() {
            return issh;
        }

        public String getLiuYan() {
            return liuYan;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getNum() {
            return num;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getSysj() {
            return sysj;
        }

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    /**
     * Same shape as SendMessageModel.Obj3Bean but a separate type, so one cannot be assigned to
     * the other.
     */
    public static class Obj3Bean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
