/*
 * Mirrors a nested JSON answer as three levels of getter and setter classes: Datebean holds
 * DataBean, which holds a list of DatabaseBean date groups, each holding a list of BaseBean
 * records. NowActivity parses the worklogs reply into it with fastjson, which fills fields through
 * setters whose names match the keys data, database, date, item and base. Every value is a String,
 * and unset fields stay null.
 */
package com.base.appapplication.location;

import java.util.List;

/**
 * Work-log records grouped by date, shown by now.GroupedListAdapter.
 */
public class Datebean {

    /**
     * Left null when the reply has no data object, so anything reading through it should check for
     * null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The date groups.
     */
    public static class DataBean {

        /**
         * One entry per date group. fastjson fills the list in the order of the JSON array.
         */
        private List<DatabaseBean> database;

        public List<DatabaseBean> getDatabase() {
            return database;
        }

        public void setDatabase(List<DatabaseBean> database) {
            this.database = database;
        }

        /**
         * The records of one date; item is their count.
         */
        public static class DatabaseBean {

            private String date;
            /**
             * item is text, so the record count must be parsed. It comes from the server and is
             * not derived from the size of base here.
             */
            private String item;
            /**
             * The records under this date; the list may be null or empty.
             */
            private List<BaseBean> base;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public List<BaseBean> getBase() {
                return base;
            }

            public void setBase(List<BaseBean> base) {
                this.base = base;
            }

            /**
             * One work-log record.
             */
            public static class BaseBean {

                /**
                 * Stored as text, so tag checks compare strings, such as "10" rather than the
                 * number 10.
                 */
                private String event_tag;
                private String createtime;
                private String address;
                /**
                 * Holds the entry's text; OtherActivity sends its remark to the server under this
                 * same key, remake.
                 */
                private String remake;
                private String custom_id;
                /**
                 * create_id carries the uuid that OtherActivity and NowActivity send under the key
                 * create_id.
                 */
                private String create_id;

                public String getEvent_tag() {
                    return event_tag;
                }

                public void setEvent_tag(String event_tag) {
                    this.event_tag = event_tag;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getRemake() {
                    return remake;
                }

                public void setRemake(String remake) {
                    this.remake = remake;
                }

                public String getCustom_id() {
                    return custom_id;
                }

                public void setCustom_id(String custom_id) {
                    this.custom_id = custom_id;
                }

                public String getCreate_id() {
                    return create_id;
                }

                public void setCreate_id(String create_id) {
                    this.create_id = create_id;
                }
            }
        }
    }
}
