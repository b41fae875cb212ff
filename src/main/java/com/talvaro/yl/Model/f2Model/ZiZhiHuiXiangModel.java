/*
 * Wraps the reply as a success flag, a message and an Obj1Bean holding two String fields, zhanye
 * and zizhi.
 */
package com.talvaro.yl.Model.f2Model;

/**
 * Answer of /mobile/userCardImgLook: the user's practice and qualification photos.
 */
public class ZiZhiHuiXiangModel {
    private boolean success;
    private String msg;
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class Obj1Bean {
        /**
         * Each of the two fields is a single String, so it holds one value rather than a list.
         */
        private String zhanye;
        private String zizhi;

        public String getZhanye() {
            return zhanye;
        }

        public String getZizhi() {
            return zizhi;
        }
    }
}
