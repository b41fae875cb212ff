/*
 * Wraps a success flag, a message and one nested record of five string fields, which are read-only
 * through getters and stay null until written from outside.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/gssfrzck: the submitted business licence data.
 */
public class YingYeZhiZhaoXinXiModel {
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

    public static class ObjBean {
        /**
         * getObj may return null, so check it before reading any of these fields; every value, the
         * term included, is kept as an unparsed string.
         */
        private String gsimg;
        private String companyName;
        private String licenseNumber;
        private String legalName;
        private String businessTerm0;

        public String getGsimg() {
            return gsimg;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getBusinessTerm0() {
            return businessTerm0;
        }
    }
}
