/*
 * A plain data holder that fastjson fills from the homev2 answer: a list of category rows, each
 * with string-typed fields.
 */
package com.base.appapplication;

import java.util.List;

/**
 * Answer of Appapi/homev2: the client categories of the clients tab.
 */
public class ChientBean {

    /**
     * Stays null until the parser or setData fills it, so an answer without a data key leaves it
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One client category: name, icon, client count and type code.
     */
    public static class DataBean {

        private String name;
        private String icon;
        /**
         * The count is kept as text, so callers must parse it before doing any arithmetic with it.
         */
        private String count;
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
