/*
 * Holds one demand reply as plain data: a success flag, a message and one ObjBean with the
 * demand's text fields, all read through getters only.
 */
package com.talvaro.yl.Model.f2Model;

/**
 * Reply with the full detail of the user's own demand.
 */
public class XuQiuXiangQingSecondModel {

    /**
     * Only getters are declared, so these fields take their values from outside the class; any
     * never assigned stays null or false.
     */
    private boolean success;
    private String msg;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        /**
         * Every ObjBean field, id and time included, is a String, so any parsing of numbers or
         * times is left to the reader.
         */
        private String id;
        private String title1;
        private String title;
        private String yusuan;
        private String remark;
        private String address;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle1() {
            return title1;
        }

        public String getTitle() {
            return title;
        }

        public String getYusuan() {
            return yusuan;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }
    }
}
