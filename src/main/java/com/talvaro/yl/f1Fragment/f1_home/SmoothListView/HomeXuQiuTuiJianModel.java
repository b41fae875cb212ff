/*
 * Holds one parsed reply: a success flag, a message and a list of ObjBean items, each with twenty
 * string fields. Nothing has a setter, so values are set by reflection, as Gson does by field
 * name. Keys absent from the reply leave fields null, and a missing obj key leaves the list null.
 */
package com.talvaro.yl.f1Fragment.f1_home.SmoothListView;

import java.util.List;

/**
 * Reply listing recommended or own demands.
 */
public class HomeXuQiuTuiJianModel {

    private boolean success;
    private String msg;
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
        private String inf_id;
        private String sanji;
        private String remark;
        private String price;
        /**
         * price and moRenPrice are separate strings; nothing in this class picks one over the
         * other, so that choice is the caller's.
         */
        private String moRenPrice;
        private String address;
        private String juli;
        private String pubTime;
        private String billtime;
        private String daoJiShi;
        private String ri;
        private String yue;
        private String typelook;
        /**
         * Kept as a String rather than a boolean, so callers compare its text; null here means the
         * key was absent.
         */
        private String typeIsZiJi;
        /**
         * Counts such as looknum and salenum arrive as text and must be parsed before any
         * arithmetic.
         */
        private String looknum;
        private String salenum;
        private String jyzt;
        private String userName;
        private String userIcon;

        public String getId() {
            return id;
        }

        public String getInf_id() {
            return inf_id;
        }

        public String getSanji() {
            return sanji;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getMoRenPrice() {
            return moRenPrice;
        }

        public String getAddress() {
            return address;
        }

        public String getJuli() {
            return juli;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getBilltime() {
            return billtime;
        }

        public String getDaoJiShi() {
            return daoJiShi;
        }

        public String getRi() {
            return ri;
        }

        public String getYue() {
            return yue;
        }

        public String getTypelook() {
            return typelook;
        }

        public String getTypeIsZiJi() {
            return typeIsZiJi;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getSalenum() {
            return salenum;
        }

        public String getJyzt() {
            return jyzt;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }
}
