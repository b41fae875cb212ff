/*
 * Gson target for the promotion plans on sale. Each plan holds an id, title, days, two numeric
 * prices and two further text fields, plus a local selected flag that the list UI can toggle
 * through its setter.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the promotion plans on sale.
 */
public class DianPuTuiGuangListUrlModel {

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
        private String title;
        private String days;
        /**
         * Unlike most price fields in these models, price and jhj are doubles, so Gson reads JSON
         * numbers directly and a missing key yields 0.0.
         */
        private double price;
        private double jhj;
        private String zl;
        private String zls;
        /**
         * This is the only setter here. A plan missing this key parses as false, so a freshly
         * loaded list starts with nothing selected unless the server sends the flag.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDays() {
            return days;
        }

        public double getPrice() {
            return price;
        }

        public double getJhj() {
            return jhj;
        }

        public String getZl() {
            return zl;
        }

        public String getZls() {
            return zls;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
