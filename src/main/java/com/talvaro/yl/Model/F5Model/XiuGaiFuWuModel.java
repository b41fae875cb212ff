/*
 * Holds three parts of one edit reply under separate keys: a single ObjBean with six text fields,
 * a list of Obj1Bean image URLs and a list of Obj2Bean tags. Only the tag rows can change, through
 * setSel; everything else is read-only once filled, and any part can be null when its key is
 * absent.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply with a published service to edit: its fields (obj), pictures (obj1) and the tags to choose from (obj2).
 */
public class XiuGaiFuWuModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {

        /**
         * price is a String, so the edit form can show it unchanged; sending it back as a number
         * needs parsing first.
         */
        private String price;
        private String title;
        private String remark;
        /**
         * tab is a single string while the tag choices form a list; nothing here links the stored
         * tab to the Obj2Bean rows, so marking the matching rows is left to the caller.
         */
        private String tab;
        private String ftitle;
        private String etitle;

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getTab() {
            return tab;
        }

        public String getFtitle() {
            return ftitle;
        }

        public String getEtitle() {
            return etitle;
        }
    }

    public static class Obj1Bean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Obj2Bean {

        private String id;
        private String mobileName;
        private String name;
        /**
         * Starts false unless the reply sets it. setSel changes only this instance, so local picks
         * are lost when the list is loaded again into new objects.
         */
        private boolean sel;

        public String getId() {
            return id;
        }

        public String getMobileName() {
            return mobileName;
        }

        public String getName() {
            return name;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
