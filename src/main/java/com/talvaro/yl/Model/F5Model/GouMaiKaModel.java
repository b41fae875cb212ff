/*
 * Gson target for the card packs on sale. Each pack has an id, a numeric price, text fields for
 * the card price and counts, and an int selection marker that the UI sets locally.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply listing the card packs on sale.
 */
public class GouMaiKaModel {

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
        /**
         * price is a double read straight from a JSON number, while cardPrice is kept as text.
         * Arithmetic should use price.
         */
        private double price;
        private String cardPrice;
        private String lookNum;
        private String shownum;
        private String payubmax;
        /**
         * This int has a setter, so selecting a pack changes the parsed object in place. A missing
         * key parses as 0.
         */
        private int isSelected;

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public String getCardPrice() {
            return cardPrice;
        }

        public String getLookNum() {
            return lookNum;
        }

        public String getShownum() {
            return shownum;
        }

        public String getPayubmax() {
            return payubmax;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
