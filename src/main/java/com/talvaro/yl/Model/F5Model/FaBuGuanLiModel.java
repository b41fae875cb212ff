/*
 * Gson target for a list of published demands. Each entry carries an id, type, order number,
 * sanji, publish time and title, all as Strings, inside a success/msg envelope.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing published demands awaiting handling.
 */
public class FaBuGuanLiModel {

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
         * These field names must equal the JSON keys, since no annotations rename them.
         */
        private String id;
        private String type;
        private String orderNum;
        private String sanji;
        /**
         * The time is kept as the server's text, with no date parsing, so any sorting or
         * formatting must parse it first.
         */
        private String pubTime;
        private String title;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getSanji() {
            return sanji;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
