/*
 * Holds a success flag, a message and a list of entries that each carry one image string in img.
 * All fields are only readable through getters.
 */
package com.talvaro.yl.f5Fragment;

import java.util.List;

/**
 * Reply listing a shop's qualification photos.
 */
public class ZiZhiModel {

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

        private String img;

        public String getImg() {
            return img;
        }
    }
}
