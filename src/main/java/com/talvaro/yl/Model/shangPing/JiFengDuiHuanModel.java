/*
 * Holds the points-mall reply as plain data: a String code instead of a success flag, two note
 * texts and a list of ListBean goods, each with title, subtitle, image and click URL.
 */
package com.talvaro.yl.Model.shangPing;

import java.util.List;

/**
 * Reply of the points mall: code "0" when answered, the exchange note texts and a page of goods.
 */
public class JiFengDuiHuanModel {

    /**
     * code is a String, so test it with "0".equals(code), not with ==.
     */
    private String code;
    private String note;
    private String notesub;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getNote() {
        return note;
    }

    public String getNotesub() {
        return notesub;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String clickUrl;
        private String imageUrl;
        private String itemSubTitle;
        private String itemTitle;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getItemSubTitle() {
            return itemSubTitle;
        }

        public String getItemTitle() {
            return itemTitle;
        }
    }
}
