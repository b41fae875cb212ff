/*
 * Gson target for one object holding a price, zcnx and dgrs as Strings, inside a success/msg
 * envelope.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply with the membership price, its years of validity and its member count.
 */
public class HuiYuanZhongXinModel {

    private boolean success;
    private String msg;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /**
         * All three values are text, so showing them needs no conversion, but any calculation
         * needs a parse.
         */
        private String price;
        private String zcnx;
        private String dgrs;

        public String getPrice() {
            return price;
        }

        public String getZcnx() {
            return zcnx;
        }

        public String getDgrs() {
            return dgrs;
        }
    }
}
