/*
 * Holds only a success flag and a message, both read through getters and never set in this code.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply to a shop-opening submission.
 */
public class UploadKaiDianModel {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
