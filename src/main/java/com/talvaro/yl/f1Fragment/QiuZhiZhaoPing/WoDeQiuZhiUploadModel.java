/*
 * Lists my job intentions as ObjBean entries with zhiwei, address and xinzi, all Strings, behind a
 * success flag and message.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing my job intentions.
 */
public class WoDeQiuZhiUploadModel {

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
        /**
         * These three are the only fields; unlike the other intention types there is no id, so
         * this class alone cannot tie an entry to an intention.
         */
        private String zhiwei;
        private String address;
        private String xinzi;

        public String getZhiwei() {
            return zhiwei;
        }

        public String getAddress() {
            return address;
        }

        public String getXinzi() {
            return xinzi;
        }
    }
}
