/*
 * Holds the U币 balance reply: success, msg and one ObjBean with three amounts kept as strings
 * (zje, usermoney, djje).
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/zcxx: the user's total, available and frozen U币.
 */
public class UBZCModel {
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

    /**
     * Nothing here checks the three amounts against each other, so any relation between them comes
     * only from the server.
     */
    public static class ObjBean {
        private String zje;
        private String usermoney;
        private String djje;

        public String getZje() {
            return zje;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public String getDjje() {
            return djje;
        }
    }
}
