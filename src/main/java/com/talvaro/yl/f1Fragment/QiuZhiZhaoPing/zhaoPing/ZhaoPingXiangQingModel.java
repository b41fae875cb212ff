/*
 * Holds one job posting reply: success and msg, then obj with the posting's many String fields and
 * one int, and obj1 with only the company name. The posting and the company arrive as separate
 * objects, so a screen showing both reads getObj() and getObj1() and checks each for null.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing;

/**
 * Reply with one job posting (obj) and its company (obj1); applyType 1 when the user has applied.
 */
public class ZhaoPingXiangQingModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class ObjBean {
        private String jobName;
        private String salary;
        private String addTime;
        /**
         * pageView and recruitNum are Strings, so adding to them or comparing them numerically
         * needs parsing first.
         */
        private String pageView;
        private String number;
        /**
         * The address comes in four separate parts, province, city, county and detail, which a
         * reader joins itself for display.
         */
        private String proviceName;
        private String cityName;
        private String countyName;
        private String addressDetail;
        private String describe;
        /**
         * applyType is the only int in ObjBean; unlike QiuZhiZhaoPingModel.Obj1Bean it has no
         * setter, so the value here stays as received.
         */
        private int applyType;
        private String type;
        private String typeName;
        private String recruitTime;
        private String recruitType;
        private String recruitNum;
        private String recruitDate;
        private String education;
        private String welfare;
        private String phone;

        public String getJobName() {
            return jobName;
        }

        public String getSalary() {
            return salary;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getPageView() {
            return pageView;
        }

        public String getNumber() {
            return number;
        }

        public String getProviceName() {
            return proviceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getDescribe() {
            return describe;
        }

        public int getApplyType() {
            return applyType;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getRecruitTime() {
            return recruitTime;
        }

        public String getRecruitType() {
            return recruitType;
        }

        public String getRecruitNum() {
            return recruitNum;
        }

        public String getRecruitDate() {
            return recruitDate;
        }

        public String getEducation() {
            return education;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Only companyName is kept for the company.
     */
    public static class Obj1Bean {
        private String companyName;

        public String getCompanyName() {
            return companyName;
        }
    }
}
