/*
 * Carries a success flag and one object that holds mycart and salenum as Strings.
 */
package com.talvaro.yl.Model.f2Model;

/**
 * Reply with the counts shown on the demand tab.
 */
public class F2_refreshModel {

    private boolean success;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /**
         * The counts arrive as text, and Integer.parseInt throws on null or non-digits.
         */
        private String mycart;
        private String salenum;

        public String getMycart() {
            return mycart;
        }

        public String getSalenum() {
            return salenum;
        }
    }
}
