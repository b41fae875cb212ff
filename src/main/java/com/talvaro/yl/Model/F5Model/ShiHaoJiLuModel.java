/*
 * Holds a list reply of offer records: success, msg and a list of ObjBean rows. Each row has an
 * int state and twelve strings, among them two ids, a user name, two price fields and three time
 * fields.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the user's offers (示好) on other users' needs; type is the offer's state 0-5.
 */
public class ShiHaoJiLuModel {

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

        /**
         * This is the only int in a row and, per the class comment, holds a state from 0 to 5. An
         * absent key reads as 0, which cannot be told apart from a real state 0.
         */
        private int type;
        private String id;
        /**
         * inf_id keeps the underscore from the reply's key, and its getter name getInf_id follows
         * it.
         */
        private String inf_id;
        private String userName;
        private String addprice;
        private String tdf;
        /**
         * price and addprice are strings, so any sum needs parsing first, and Double.parseDouble
         * or new BigDecimal throws on null or blank text.
         */
        private String price;
        private String sanji;
        private String infoname;
        private String byimg;
        private String billtime;
        private String jstime;
        private String jytime;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getInf_id() {
            return inf_id;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddprice() {
            return addprice;
        }

        public String getTdf() {
            return tdf;
        }

        public String getPrice() {
            return price;
        }

        public String getSanji() {
            return sanji;
        }

        public String getInfoname() {
            return infoname;
        }

        public String getByimg() {
            return byimg;
        }

        public String getBilltime() {
            return billtime;
        }

        public String getJstime() {
            return jstime;
        }

        public String getJytime() {
            return jytime;
        }
    }
}
