package com.talvaro.yl.Model.F5Model;

/**
 * Answer of the verification uploads (/mobile/grsfrz, /mobile/gssfrz).
 */
public class ShiMingUploadModel {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
