/*
 * Holds a server reply as read-only fields: success and msg give the outcome, and obj lists the
 * choices, each an id paired with its mobileName text.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing the job types to choose from.
 */
public class JianZhiTyoeModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this reply.
     */
    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String id;
        private String mobileName;

        public String getId() {
            return id;
        }

        public String getMobileName() {
            return mobileName;
        }
    }
}
