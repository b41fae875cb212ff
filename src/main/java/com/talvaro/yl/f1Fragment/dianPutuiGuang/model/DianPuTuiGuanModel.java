/*
 * Lists promotion entries as ObjBean items with id, type, infoid, title, name, date and price, all
 * Strings, behind a success flag and message.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang.model;

import java.util.List;

/**
 * Reply listing my promotions, or the claims of one.
 */
public class DianPuTuiGuanModel {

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
        private String type;
        private String infoid;
        private String title;
        private String name;
        private String date;
        /**
         * price and date are Strings, so totals or ordering need parsing first; as text "9.5"
         * sorts after "10".
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getInfoid() {
            return infoid;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }
}
