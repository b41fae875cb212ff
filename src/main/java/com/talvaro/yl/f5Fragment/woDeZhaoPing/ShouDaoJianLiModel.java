/*
 * Holds a success flag, a message and a list of resume entries. Each entry keeps id, name, sex,
 * self-evaluation, education, birthday and head-portrait values, all as plain strings with getters
 * only.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

import java.util.List;

/**
 * Reply listing the resumes sent to the user's job posts.
 */
public class ShouDaoJianLiModel {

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
        private String name;
        private String sex;
        private String selfEvaluation;
        private String education;
        /**
         * birthday is raw text, not a date, so any age or format work is left to the caller.
         */
        private String birthday;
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

        public String getSelfEvaluation() {
            return selfEvaluation;
        }

        public String getEducation() {
            return education;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
