/*
 * Carries a success flag and a list of notices; with no setters or constructor, the fields stay
 * null or false unless filled from outside the class.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply listing recent red-packet notices for the map.
 */
public class MapHongBaoTiShiModel {

    private boolean success;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String name;
        /**
         * Kept as text, so parse it before any arithmetic.
         */
        private String num;
        private String addtime;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
