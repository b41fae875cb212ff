package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply telling whether the user may post a job: fwfw "0" when the shop is not verified, num the free posts left; msg1 the fee text when none are left.
 */
public class FaBuZhiWeiPDModel {

    private boolean success;
    private String msg;
    private String msg1;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String fwfw;
        private String num;

        public String getFwfw() {
            return fwfw;
        }

        public String getNum() {
            return num;
        }
    }
}
