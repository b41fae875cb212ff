/*
 * Holds a success flag, a message and a list of job entries. Each entry carries id, icon, job
 * name, education, salary, working life, company, city and the two fields fname and type. Every
 * value is a string with only a getter.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import java.util.List;

/**
 * Reply listing the jobs the user applied for.
 */
public class TouDiModel {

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

        private String id;
        private String userIcon;
        private String jobName;
        private String education;
        /**
         * salary and workingLife stay as strings, so any numeric use needs parsing by the caller.
         */
        private String salary;
        private String workingLife;
        private String companyName;
        private String fname;
        private String cityName;
        /**
         * type is a string, not an enum, so compare it as text.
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

        public String getSalary() {
            return salary;
        }

        public String getWorkingLife() {
            return workingLife;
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
