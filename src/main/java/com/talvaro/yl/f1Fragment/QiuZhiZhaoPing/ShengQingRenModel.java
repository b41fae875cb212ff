/*
 * Holds the applicants of one posting: success and msg, then a list of ObjBean wrappers whose only
 * content is a ResumeBean.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing the applicants of a posting, each with the résumé.
 */
public class ShengQingRenModel {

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
     * ObjBean has no id or unlock flag of its own, so reaching any applicant field takes
     * getResume() first.
     */
    public static class ObjBean {
        /**
         * Left unassigned this stays null, and getResume().getName() would then throw a
         * NullPointerException.
         */
        private ResumeBean resume;

        public ResumeBean getResume() {
            return resume;
        }
    }

    /**
     * Same ten String fields as the ResumeBean types in JianLiXiangQingMoel and
     * RenCaiShiChangModel, but a distinct class.
     */
    public static class ResumeBean {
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
