/*
 * Lists the card packs as ObjBean entries, each with a price and lookNum kept as Strings, behind a
 * success flag and message.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import java.util.List;

/**
 * Reply listing the recruitment card packs.
 */
public class GouMaiQiuZhiKaBaoModel {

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
        private String cardPrice;
        private String lookNum;
        /**
         * selected has a getter but no setter here, so nothing in this class changes it; left
         * unassigned it is false.
         */
        private boolean selected;

        public String getCardPrice() {
            return cardPrice;
        }

        public String getLookNum() {
            return lookNum;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
