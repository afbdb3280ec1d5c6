/*
 * Holds one reply of 喜报 as three nested levels. The root wraps a DataDTO, whose list holds one
 * DatabaseDTO per date, and each DatabaseDTO has its own list of BaseDTO records. Every level is a
 * bean of private fields with getter and setter pairs and no logic, so a JSON mapper can fill it
 * by property name and a reader can walk it date by date, then record by record. Nothing is
 * checked or defaulted: a key absent from the input leaves its field null, and every list is
 * handed out by reference.
 */
package com.base.appapplication.user;

import java.util.List;

/**
 * 喜报 grouped by date, shown by now.GroupedListAdapteS.
 */
public class Datebase {

    /**
     * Stays null until setData is called, so callers must check it before reaching database.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The date groups.
     */
    public static class DataDTO {

        /**
         * The getter returns and the setter keeps this same list reference, so changes a caller
         * makes to the list show up in the grouping.
         */
        private List<DatabaseDTO> database;

        public List<DatabaseDTO> getDatabase() {
            return database;
        }

        public void setDatabase(List<DatabaseDTO> database) {
            this.database = database;
        }

        /**
         * The 喜报 of one date.
         */
        public static class DatabaseDTO {

            /**
             * Kept as the raw string with no parsing or format check, so any ordering or display
             * format of the dates is up to the reader.
             */
            private String date;
            private List<BaseDTO> base;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<BaseDTO> getBase() {
                return base;
            }

            public void setBase(List<BaseDTO> base) {
                this.base = base;
            }

            /**
             * One 喜报; type is its like count.
             */
            public static class BaseDTO {

                /**
                 * Every field of a record is a String, including ones whose values may be prices,
                 * counts or times. Any arithmetic, comparison or date handling therefore belongs
                 * to the caller, and a missing value reads back as null.
                 */
                private String newsHead;
                private String newsName;
                private String createtime;
                private String newsType;
                private String fhnum;
                private String newsNameSub;
                private String renchouPrice;
                /**
                 * Held as text like the rest, so a caller that needs a number must parse it and
                 * handle null or non-numeric input.
                 */
                private String type;
                private String uuid;
                private String customId;
                private String createId;

                public String getNewsHead() {
                    return newsHead;
                }

                public void setNewsHead(String newsHead) {
                    this.newsHead = newsHead;
                }

                public String getNewsName() {
                    return newsName;
                }

                public void setNewsName(String newsName) {
                    this.newsName = newsName;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public String getNewsType() {
                    return newsType;
                }

                public void setNewsType(String newsType) {
                    this.newsType = newsType;
                }

                public String getFhnum() {
                    return fhnum;
                }

                public void setFhnum(String fhnum) {
                    this.fhnum = fhnum;
                }

                public String getNewsNameSub() {
                    return newsNameSub;
                }

                public void setNewsNameSub(String newsNameSub) {
                    this.newsNameSub = newsNameSub;
                }

                public String getRenchouPrice() {
                    return renchouPrice;
                }

                public void setRenchouPrice(String renchouPrice) {
                    this.renchouPrice = renchouPrice;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUuid() {
                    return uuid;
                }

                public void setUuid(String uuid) {
                    this.uuid = uuid;
                }

                public String getCustomId() {
                    return customId;
                }

                public void setCustomId(String customId) {
                    this.customId = customId;
                }

                public String getCreateId() {
                    return createId;
                }

                public void setCreateId(String createId) {
                    this.createId = createId;
                }
            }
        }
    }
}
