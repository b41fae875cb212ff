package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /NewContrnoller/kaobaoleixinng: what is left of the user's unlock cards and recruiting cards.
 */
public class KaoBaoShengYuModel {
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
        private String dks;
        private String dkz;
        private String zpk;

        public String getDks() {
            return dks;
        }

        public String getDkz() {
            return dkz;
        }

        public String getZpk() {
            return zpk;
        }
    }
}
