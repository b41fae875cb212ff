/*
 * Holds a staff-list reply: a success flag, a message string and a list of staff rows. Each row
 * has ids, a name, a phone, an ID number, start and end times kept as strings, and two int flags.
 * There are only getters, so callers read these values and cannot change them.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import java.util.List;

/**
 * Reply listing a shop's staff; msg is the price of adding or renewing one.
 */
public class ZhanYeRenYuanListModel {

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
     * Returns null if obj was never set, so check it before iterating.
     */
    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String id;
        private String userId;
        private String name;
        private String phone;
        private String idNumber;
        private String startTime;
        private String endTime;
        /**
         * isOne and isBinding are ints, not booleans, so compare them as numbers.
         */
        private int isOne;
        private int isBinding;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsOne() {
            return isOne;
        }

        public int getIsBinding() {
            return isBinding;
        }
    }
}
