/*
 * Carries a success flag, two message strings and one nested record of five string fields; nothing
 * here assigns them, so absent values read as false or null.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply with the channel-agent terms and whether the user is an agent already.
 */
public class YQHYModel {

    private boolean success;
    private String msg;
    private String msg3;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg3() {
        return msg3;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String bond;
        private String bondprom;
        /**
         * The flag and the two times are plain strings, so comparing or parsing them needs a null
         * check first, because a missing key leaves them null.
         */
        private String isPromoters;
        private String promotersStartTime;
        private String promotersEndTime;

        public String getBond() {
            return bond;
        }

        public String getBondprom() {
            return bondprom;
        }

        public String getIsPromoters() {
            return isPromoters;
        }

        public String getPromotersStartTime() {
            return promotersStartTime;
        }

        public String getPromotersEndTime() {
            return promotersEndTime;
        }
    }
}
