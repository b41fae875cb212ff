/*
 * Holds a success flag, a message and a single résumé object of twelve String fields; nothing in
 * the class assigns them.
 */
package com.talvaro.yl.Model.f1Model;

/**
 * Reply with my résumé (obj is null when there is none).
 */
public class WoDeJianLiModel {

    private boolean success;
    private String msg;
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the field itself, so a caller must check it for null before calling any ObjBean
     * getter, or the call throws NullPointerException.
     */
    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String id;
        private String name;
        /**
         * name and realName are two separate fields, and neither getter falls back to the other
         * when one is null.
         */
        private String realName;
        private String idNumber;
        private String sex;
        /**
         * birthday and employmentTime are plain text, so date logic must parse them in whatever
         * format the reply carries.
         */
        private String birthday;
        private String phone;
        private String education;
        private String employmentTime;
        private String workExperience;
        private String selfEvaluation;
        private String headPortrait;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhone() {
            return phone;
        }

        public String getEducation() {
            return education;
        }

        public String getEmploymentTime() {
            return employmentTime;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public String getSelfEvaluation() {
            return selfEvaluation;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
