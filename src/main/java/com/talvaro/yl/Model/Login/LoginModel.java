/*
 * Holds a success flag, a message and a list of records that each carry only a user id string.
 */
package com.talvaro.yl.Model.Login;

import java.util.List;

/**
 * Reply to a login: obj holds the logged-in user.
 */
public class LoginModel {

    private boolean success;
    private String msg;
    /**
     * Reading the user means getObj().get(0), which fails on a null or empty list, so check both
     * first.
     */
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

        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
