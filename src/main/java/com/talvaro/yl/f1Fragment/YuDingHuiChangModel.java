/*
 * Lists venues as ObjBean entries, each with id, title, picture, peopleNum, acreage, meetingNum,
 * store name and address, behind a success flag and message.
 */
package com.talvaro.yl.f1Fragment;

import java.util.List;

/**
 * Reply listing the venues.
 */
public class YuDingHuiChangModel {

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
        private String title;
        private String img;
        /**
         * peopleNum, acreage and meetingNum are all Strings, so sorting or filtering venues by
         * them needs parsing; as text "120" sorts before "80".
         */
        private String peopleNum;
        private String acreage;
        private String meetingNum;
        private String storeName;
        private String address;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPeopleNum() {
            return peopleNum;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getMeetingNum() {
            return meetingNum;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getAddress() {
            return address;
        }
    }
}
