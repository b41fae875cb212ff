/*
 * Holds one applicant reply: success and msg, then a single ObjBean that puts the unlock flag and
 * all résumé fields side by side.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

/**
 * Reply with an applicant's résumé; isPay "1" once the contact is unlocked.
 */
public class ShengQingRenJianLiModel {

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

    /**
     * The résumé fields sit directly in ObjBean rather than in a nested ResumeBean, so code
     * written against the other résumé types does not apply unchanged.
     */
    public static class ObjBean {
        /**
         * isPay is compared as text; only the String "1" means unlocked, so null and "0" both read
         * as locked under that test.
         */
        private String isPay;
        private String id;
        private String name;
        private String sex;
        private String birthday;
        private String phone;
        private String education;
        private String employmentTime;
        private String workExperience;
        private String selfEvaluation;
        private String headPortrait;

        public String getIsPay() {
            return isPay;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
