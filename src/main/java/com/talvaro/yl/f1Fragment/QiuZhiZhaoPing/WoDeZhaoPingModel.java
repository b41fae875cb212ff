/*
 * Holds a list of job postings: success and msg, then ObjBean entries with id, company, job, pay,
 * education, working life, city and type.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing job postings.
 */
public class WoDeZhaoPingModel {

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

    /**
     * ObjBean has the same fields as QiuZhiZhaoPingModel.Obj1Bean except applyType and its setter,
     * so the two are separate types and a posting here carries no applied state.
     */
    public static class ObjBean {
        private String id;
        private String userIcon;
        private String jobName;
        private String education;
        private String workingLife;
        private String salary;
        private String companyName;
        private String fname;
        private String cityName;
        /**
         * type is a String here, so it is compared with equals, not as a number.
         */
        private String type;

        public String getId() {
            return id;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getJobName() {
            return jobName;
        }

        public String getEducation() {
            return education;
        }

        public String getWorkingLife() {
            return workingLife;
        }

        public String getSalary() {
            return salary;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getFname() {
            return fname;
        }

        public String getCityName() {
            return cityName;
        }

        public String getType() {
            return type;
        }
    }
}
