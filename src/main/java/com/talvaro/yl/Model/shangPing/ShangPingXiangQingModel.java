/*
 * Holds one product reply: success and msg, one ObjBean with the product's texts, prices and
 * images, and obj1 as a list of Obj1Bean address entries.
 */
package com.talvaro.yl.Model.shangPing;

import java.util.List;

/**
 * Reply of a points-mall product: the product (obj) and the user's default address (obj1).
 */
public class ShangPingXiangQingModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    /**
     * obj1 is a List even though one default address is described, so a reader takes an element
     * from it and must handle a null or empty list first.
     */
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String goodsName;
        private String goodsRemark;
        private String goodsContent;
        /**
         * shipfee and shopPrice are doubles; summing two such values, for example 0.1 and 0.2,
         * gives 0.30000000000000004, so totals need rounding for display.
         */
        private double shipfee;
        private double shopPrice;
        private List<ImageItemBean> imageItem;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        public String getGoodsContent() {
            return goodsContent;
        }

        public double getShipfee() {
            return shipfee;
        }

        public double getShopPrice() {
            return shopPrice;
        }

        public List<ImageItemBean> getImageItem() {
            return imageItem;
        }
    }

    /**
     * ImageItemBean is nested in the outer class rather than in ObjBean, yet ObjBean.imageItem is
     * the only field of that type.
     */
    public static class ImageItemBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Obj1Bean {

        private String id;
        private String dorid;

        public String getId() {
            return id;
        }

        public String getDorid() {
            return dorid;
        }
    }
}
