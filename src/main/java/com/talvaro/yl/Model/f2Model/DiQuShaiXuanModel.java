/*
 * Carries a success flag, a message and a list of id and name pairs that nothing in the class
 * assigns, so each stays null until filled from outside.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Reply listing the regions to filter by.
 */
public class DiQuShaiXuanModel {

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

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
