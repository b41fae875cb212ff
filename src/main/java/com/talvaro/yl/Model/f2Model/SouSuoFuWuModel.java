/*
 * Holds a success flag, a message and a list of found services; type and futype are ints, while
 * the rest are Strings.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Services found by a search: type 0 personal, futype 0 上门.
 */
public class SouSuoFuWuModel {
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
        private String title;
        /**
         * An int defaults to 0, so an entry whose type was never filled reads the same as one
         * explicitly marked 0.
         */
        private int type;
        private String img;
        private String remark;
        private String price;
        /**
         * The same holds as for type: a missing futype also reads 0, and nothing here tells the
         * two cases apart.
         */
        private int futype;
        private String fanwei;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public int getFutype() {
            return futype;
        }

        public String getFanwei() {
            return fanwei;
        }
    }
}
