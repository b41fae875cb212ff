/*
 * Holds a list reply of card packs: success, msg and ObjBean rows, each made of six strings read
 * through getters.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the user's card packs.
 */
public class WoDekaBaoModel {

    private boolean success;
    private String msg;
    /**
     * Null rather than empty when the reply has no obj, so check for null before iterating.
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

    public static class ObjBean {

        private String name;
        private String cardName;
        /**
         * shownum, paynum, payubmax and nowCardNum are all strings; comparing them as numbers
         * needs parsing, which throws on null or blank text.
         */
        private String shownum;
        private String paynum;
        private String payubmax;
        private String nowCardNum;

        public String getName() {
            return name;
        }

        public String getCardName() {
            return cardName;
        }

        public String getShownum() {
            return shownum;
        }

        public String getPaynum() {
            return paynum;
        }

        public String getPayubmax() {
            return payubmax;
        }

        public String getNowCardNum() {
            return nowCardNum;
        }
    }
}
