package com.talvaro.yl.Model.F5Model;

/**
 * Reply to an image upload; msg1 carries the stored path.
 */
public class UploadShopIconModel {

    private boolean success;
    private String msg;
    private String msg1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }
}
