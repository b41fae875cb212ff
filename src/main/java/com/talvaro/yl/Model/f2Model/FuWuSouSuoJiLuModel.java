/*
 * Carries a success flag, a message and a list of entries that each hold a single count String.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * A user's service search history.
 */
public class FuWuSouSuoJiLuModel {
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
         * A String, so parse it before any arithmetic.
         */
        private String count;

        public String getCount() {
            return count;
        }
    }
}
