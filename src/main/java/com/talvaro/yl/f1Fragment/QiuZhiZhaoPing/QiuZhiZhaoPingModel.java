/*
 * Holds the recruiting hub reply as plain fields read through getters. Only kai and applyType have
 * setters, so they are the only values a screen can change on the reply; the rest stay as
 * received. The getters return the stored lists themselves, not copies.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply of the recruiting hub: the job categories in groups (obj), the latest postings (obj1), the group headers (obj3); msg1 "0" when the user has no job intention yet.
 */
public class QiuZhiZhaoPingModel {

    private boolean success;
    private String msg;
    private String msg1;
    /**
     * A list of groups: each inner list is one group of ObjBean categories, so obj.get(0).get(2)
     * is the third category of the first group.
     */
    private List<List<ObjBean>> obj;
    private List<Obj1Bean> obj1;
    private List<Obj3Bean> obj3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public List<List<ObjBean>> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj3Bean> getObj3() {
        return obj3;
    }

    public static class ObjBean {
        private String id;
        private String mobileName;
        /**
         * A Java boolean, so it reads false until the reply or setKai sets it.
         */
        private boolean kai;

        public String getId() {
            return id;
        }

        public String getMobileName() {
            return mobileName;
        }

        public boolean isKai() {
            return kai;
        }

        /**
         * Changes only this bean in memory; nothing here sends the value to the server.
         */
        public void setKai(boolean kai) {
            this.kai = kai;
        }
    }

    public static class Obj1Bean {
        private String id;
        private String userIcon;
        private String jobName;
        private String education;
        private String workingLife;
        private String salary;
        private String companyName;
        private String fname;
        private String cityName;
        private String type;
        /**
         * An int, unlike the String fields around it, so it reads 0 when nothing has set it.
         */
        private int applyType;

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

        public int getApplyType() {
            return applyType;
        }

        /**
         * Lets a screen update a posting in place. The change stays in the model.
         */
        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }
    }

    /**
     * The group headers: a name and an image path, both kept as the reply's strings.
     */
    public static class Obj3Bean {
        private String name;
        private String partJobImg;

        public String getName() {
            return name;
        }

        public String getPartJobImg() {
            return partJobImg;
        }
    }
}
