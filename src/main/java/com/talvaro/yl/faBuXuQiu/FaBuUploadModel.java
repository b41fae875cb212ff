package com.talvaro.yl.faBuXuQiu;

/**
 * Reply to a publish or upload request.
 */
public class FaBuUploadModel {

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
