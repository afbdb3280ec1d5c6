/*
 * Describes the home tab as a list of sections. Each section is a MultiItemEntity whose int
 * itemType lets the multi-type adapter from com.chad.library choose a layout for it. Each section
 * carries a list of ItemContentListDTO rows that share one wide set of String fields, so a section
 * fills only the fields it uses and the rest stay null. Counters sit one level deeper: a row's
 * typeData list holds TypeDataDTO elements with four slots, A to D, and each slot is an ADTO pair
 * of ints. Every class here has only getters and setters, with no checks.
 */
package com.base.appapplication.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Answer of Homedata/model: the sections of the home tab.
 */
public class IndexModels {

    /**
     * Null until set, so an absent key leaves the tab with no sections at all rather than an empty
     * list.
     */
    private List<ItemInfoListDTO> itemInfoList;

    public List<ItemInfoListDTO> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfoListDTO> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    /**
     * One home section; itemType is its view type (Constant.TYPE_A ... TYPE_H).
     */
    public static class ItemInfoListDTO implements MultiItemEntity {

        /**
         * A plain int, and nothing here limits it to a known view type, so whatever value is set
         * reaches the adapter unchanged.
         */
        private int itemType;
        /**
         * May be null or empty; a section with no rows still reports its type.
         */
        private List<ItemContentListDTO> itemContentList;

        /**
         * The adapter calls this getter to choose the section's view type, so its name and return
         * type are fixed by MultiItemEntity.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public List<ItemContentListDTO> getItemContentList() {
            return itemContentList;
        }

        public void setItemContentList(List<ItemContentListDTO> itemContentList) {
            this.itemContentList = itemContentList;
        }

        /**
         * One row of a section; what each field means depends on the section (counters, 喜报, notices, staff, work log).
         */
        public static class ItemContentListDTO {

            /**
             * typeData is the only nested field of a row; every other field is flat text.
             */
            private List<TypeDataDTO> typeData;
            private String title;
            private String newsHead;
            private String createtime;
            private String newsType;
            private String fhnum;
            private String newsNameSub;
            private String renchouPrice;
            private String type;
            private String uuid;
            private String customId;
            private String createId;
            /**
             * timeout is text like the rest, so any time comparison must parse it first.
             */
            private String timeout;

            public List<TypeDataDTO> getTypeData() {
                return typeData;
            }

            public void setTypeData(List<TypeDataDTO> typeData) {
                this.typeData = typeData;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNewsHead() {
                return newsHead;
            }

            public void setNewsHead(String newsHead) {
                this.newsHead = newsHead;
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

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            /**
             * One element of typeData; each element carries one of the four counters.
             */
            public static class TypeDataDTO {

                /**
                 * Each of the four slots is an object reference and may be null, so a reader must
                 * check a slot before calling getA or getB on it.
                 */
                private ADTO A;
                private ADTO B;
                private ADTO C;
                private ADTO D;

                public ADTO getA() {
                    return A;
                }

                public void setA(ADTO A) {
                    this.A = A;
                }

                public ADTO getB() {
                    return B;
                }

                public void setB(ADTO B) {
                    this.B = B;
                }

                public ADTO getC() {
                    return C;
                }

                public void setC(ADTO C) {
                    this.C = C;
                }

                public ADTO getD() {
                    return D;
                }

                public void setD(ADTO D) {
                    this.D = D;
                }

                /**
                 * A counter: A is the user's own count, B the total.
                 */
                public static class ADTO {

                    /**
                     * Primitive ints default to 0, so a counter whose key is missing reads as 0,
                     * not null, and cannot be told apart from a real zero.
                     */
                    private int A;
                    private int B;

                    public int getA() {
                        return A;
                    }

                    public void setA(int A) {
                        this.A = A;
                    }

                    public int getB() {
                        return B;
                    }

                    public void setB(int B) {
                        this.B = B;
                    }
                }
            }
        }
    }
}
