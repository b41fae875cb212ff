/*
 * Data holders for a response that pairs a list of ObjBean rows with one Obj1Bean summary,
 * alongside a success flag and five message strings. Every accessor only reads or assigns its
 * field, so the objects carry data without deriving or validating any of it. Most counts and
 * amounts are held as strings, which leaves any arithmetic to the caller: it must parse them and
 * cope with null. Callers should check success and null-check obj and obj1 before reading further.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Only the implicit constructor exists, so all reference fields start null and success starts
 * false.
 */
public class YaoQingHaoYouModel {

    /**
     * msg : 信息
     * msg1 : null
     * msg2 : null
     * msg3 : null
     * msg4 : 想要借费的本金
     * obj : [{"cjtm":"成交金额","fl":"返利比例","regerMoney":"注册金额","regerNum":"注册数量","sjdlr":"市级代理人","sjtdf":"市级团队费","type":"游戏类型","userIcon":"t图标","userName":"用户名","zongsj":"总收益","ztdf":"注册团队费","""}]
     * obj1 : {"extensionNum":"0","yqnum":"已扩展数量","znum":"总人数"}
     * success : true
     */

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    /**
     * msg4 is one more free-text slot with the same rules as msg through msg3: it is null when
     * unset and stored exactly as given.
     */
    private String msg4;
    /**
     * A single summary object, unlike obj, which is a list. Either one may be null independently
     * of the other.
     */
    private Obj1Bean obj1;
    private boolean success;
    private List<ObjBean> obj;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public String getMsg4() {
        return msg4;
    }

    public void setMsg4(String msg4) {
        this.msg4 = msg4;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public void setObj1(Obj1Bean obj1) {
        this.obj1 = obj1;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Holds the summary figures. marketNum and zjifen are declared here even though the sample
     * above does not list them.
     */
    public static class Obj1Bean {
        /**
         * extensionNum : 0
         * yqnum : 已扩展数量
         * znum : 总人数
         */

        private String extensionNum;
        /**
         * marketNum, yqnum and znum are Strings like extensionNum, even where the sample shows a
         * digit. Comparing any of them with a number needs an explicit parse that also handles
         * null.
         */
        private String marketNum;
        private String yqnum;
        private String znum;
        /**
         * The only floating-point field. It reads 0.0 when unset, while the string fields beside
         * it read null.
         */
        private double zjifen;


        public void setZjifen(double zjifen) {
            this.zjifen = zjifen;
        }

        public double getZjifen() {
            return zjifen;
        }

        public void setExtensionNum(String extensionNum) {
            this.extensionNum = extensionNum;
        }

        public String getExtensionNum() {
            return extensionNum;
        }

        public String getMarketNum() {
            return marketNum;
        }

        public void setMarketNum(String marketNum) {
            this.marketNum = marketNum;
        }

        public String getYqnum() {
            return yqnum;
        }

        public void setYqnum(String yqnum) {
            this.yqnum = yqnum;
        }

        public String getZnum() {
            return znum;
        }

        public void setZnum(String znum) {
            this.znum = znum;
        }
    }

    /**
     * One row per element of obj. Every field is a String, so amounts and counts arrive unparsed
     * and may be null.
     */
    public static class ObjBean {
        /**
         * cjtm : 成交金额
         * fl : 返利比例
         * regerMoney : 注册金额
         * regerNum : 注册数量
         * sjdlr : 市级代理人
         * sjtdf : 市级团队费
         * type : 游戏类型
         * userIcon : t图标
         * userName : 用户名
         * zongsj : 总收益
         * ztdf : 注册团队费
         */

        private String cjtm;
        private String fl;
        private String regerMoney;
        private String regerNum;
        private String sjdlr;
        private String sjtdf;
        private String type;
        private String userIcon;
        private String userName;
        /**
         * zhousi, yqdate and shouyi are not in the sample above, and each defaults to null when
         * absent.
         */
        private String zhousi;
        private String zongsj;
        private String ztdf;
        private String yqdate;

        /**
         * These accessors sit above the shouyi field declaration. Java resolves fields regardless
         * of their order in the class, so moving the declaration changes nothing.
         */
        public void setShouyi(String shouyi) {
            this.shouyi = shouyi;
        }

        public String getShouyi() {

            return shouyi;
        }

        private String shouyi;

        public void setYqdate(String yqdate) {
            this.yqdate = yqdate;
        }

        public String getYqdate() {
            return yqdate;
        }


        /**
         * The remaining pairs pass values through untouched, and a setter given null simply clears
         * the field.
         */
        public String getCjtm() {
            return cjtm;
        }

        public void setCjtm(String cjtm) {
            this.cjtm = cjtm;
        }

        public String getFl() {
            return fl;
        }

        public void setFl(String fl) {
            this.fl = fl;
        }

        public String getRegerMoney() {
            return regerMoney;
        }

        public void setRegerMoney(String regerMoney) {
            this.regerMoney = regerMoney;
        }

        public String getRegerNum() {
            return regerNum;
        }

        public void setRegerNum(String regerNum) {
            this.regerNum = regerNum;
        }

        public String getSjdlr() {
            return sjdlr;
        }

        public void setSjdlr(String sjdlr) {
            this.sjdlr = sjdlr;
        }

        public String getSjtdf() {
            return sjtdf;
        }

        public void setSjtdf(String sjtdf) {
            this.sjtdf = sjtdf;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getZhousi() {
            return zhousi;
        }

        public void setZhousi(String zhousi) {
            this.zhousi = zhousi;
        }

        public String getZongsj() {
            return zongsj;
        }

        public void setZongsj(String zongsj) {
            this.zongsj = zongsj;
        }

        public String getZtdf() {
            return ztdf;
        }

        public void setZtdf(String ztdf) {
            this.ztdf = ztdf;
        }
    }
}
