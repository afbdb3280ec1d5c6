/*
 * Models the home screen data: a code and a list of sections. Each section is a MultiItemEntity
 * whose getItemType turns its itemType string into a Constant id, and that id picks the section's
 * layout in HomeMultipleRecycleAdapter. A section carries banner entries and a list of content
 * rows; Xiaokongadap renders those rows, and the home adapter's click handler reads clickUrl,
 * title and itemTitle from them. Several content-row fields are read with meanings other than
 * their names: the two used for the progress bar hold numeric text, and itemTitle holds a
 * sale-state code.
 */
package com.base.appapplication.adapes;

import com.base.appapplication.util.IndexModels;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexBean {

    private String code;
    private List<ItemInfoListBean> itemInfoList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ItemInfoListBean> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfoListBean> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
    /**
     * Plain holder for one banner entry: image url, click target, display name and a type string,
     * each set and read as given.
     */
    public static class BanneBean{

        private String imageUrl;
        private String clickurl;
        private String Name;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getName() {
            return Name;
        }

        public String getClickurl() {
            return clickurl;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setClickurl(String clickurl) {
            this.clickurl = clickurl;
        }
    }
    public static class ItemInfoListBean implements MultiItemEntity {
        private List<BanneBean> banne;
        private String itemType;
        private String module;
        /**
         * Starts null until set; TypeData in the home adapter checks it for null and empty, while
         * typee passes it to Xiaokongadap as is and its click handler indexes into it by position.
         */
        private List<ItemContentListBean> itemContentList;

        public List<BanneBean> getBanne() {
            return banne;
        }

        public void setBanne(List<BanneBean> banne) {
            this.banne = banne;
        }


        /**
         * Maps the itemType string to the Constant id of the same name. Strings that match nothing
         * get TYPE_NOT.
         */
        @Override
        public int getItemType() {
                    // TYPE_A is matched with contains, so any string holding "TYPE_A" maps to it.
                    // All the other names need exact equality. A null itemType gets TYPE_NOT.
                    if(itemType!=null&&itemType.contains("TYPE_A")){
                        // Of the ids returned here, only TYPE_A and TYPE_B have layouts registered
                        // in HomeMultipleRecycleAdapter, where TYPE_A rows bind through typeb and
                        // TYPE_B rows through typee; for example "TYPE_A1" maps to TYPE_A, while
                        // "TYPE_B1" falls through to TYPE_NOT.
                        return Constant.TYPE_A;
                    }else if("TYPE_B".equals(itemType)){
                        return Constant.TYPE_B;
                    }else if("TYPE_C".equals(itemType)){
                        // TYPE_C returns 0xff06, the same id as TYPE_NOT, so "TYPE_C" and an
                        // unmatched string reach the adapter as one view type.
                        return Constant.TYPE_C;
                    }else if("TYPE_D".equals(itemType)){
                        return Constant.TYPE_D;
                    }else if("TYPE_E".equals(itemType)){
                        return Constant.TYPE_E;
                    }else if("TYPE_F".equals(itemType)){
                        return Constant.TYPE_F;
                    }else if("TYPE_G".equals(itemType)){
                        return Constant.TYPE_G;
                    }
                    return Constant.TYPE_NOT;

        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public List<ItemContentListBean> getItemContentList() {
            return itemContentList;
        }

        public void setItemContentList(List<ItemContentListBean> itemContentList) {
            this.itemContentList = itemContentList;
        }

        /**
         * One content row; its fields are public and also have accessors, so code may read either
         * way and sees the same value.
         */
        public static class ItemContentListBean {

            public String imageUrl;
            /**
             * clickUrl is passed as the "loudong" extra when a row is clicked in the home adapter.
             */
            public String clickUrl;
            /**
             * Xiaokongadap parses this as the count shown before the slash and as the numerator of
             * the progress ratio, so it must hold text that Float.valueOf accepts.
             */
            public String itemBackgroundImageUrl;
            /**
             * Parsed in Xiaokongadap as the total shown after the slash and as the denominator of
             * the progress ratio.
             */
            public String itemRecommendedLanguage;
            public String itemSubscript;
            public String itemSubTitle;
            /**
             * title is appended after AppApplication.project_name in the row label and sent as the
             * "title" extra to MapModeActivity.
             */
            public String title;
            public String imagessmallimages;
            public String kuaidi;
            public String original_price;
            public String presend_price;
            public String shop_userid;
            public String type_id;
            public String price_data;
            public String good_headimg;
            public String baseid;
            public String timeout;

            public String getItemBackgroundImageUrl() {
                return itemBackgroundImageUrl;
            }

            public String getItemRecommendedLanguage() {
                return itemRecommendedLanguage;
            }

            public String getItemSubscript() {
                return itemSubscript;
            }

            public String getItemSubTitle() {
                return itemSubTitle;
            }

            public void setItemBackgroundImageUrl(String itemBackgroundImageUrl) {
                this.itemBackgroundImageUrl = itemBackgroundImageUrl;
            }

            public void setItemRecommendedLanguage(String itemRecommendedLanguage) {
                this.itemRecommendedLanguage = itemRecommendedLanguage;
            }

            public void setItemSubscript(String itemSubscript) {
                this.itemSubscript = itemSubscript;
            }

            public void setItemSubTitle(String itemSubTitle) {
                this.itemSubTitle = itemSubTitle;
            }

            public void setItemTitle(String itemTitle) {
                this.itemTitle = itemTitle;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            /**
             * Holds a sale-state code: "0" on sale, "1" not yet on sale, "2" taking subscriptions,
             * "3" sold out, "4" finished; null shows as unknown, and "1" blocks navigation with a
             * toast.
             */
            public String itemTitle;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }
            private List<TypeDataDTO> typeData;

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public void setShop_userid(String shop_userid) {
                this.shop_userid = shop_userid;
            }

            public void setPresend_price(String presend_price) {
                this.presend_price = presend_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public void setKuaidi(String kuaidi) {
                this.kuaidi = kuaidi;
            }

            public void setImagessmallimages(String imagessmallimages) {
                this.imagessmallimages = imagessmallimages;
            }

            public String getType_id() {
                return type_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String content;

            public String getGood_headimg() {
                return good_headimg;
            }

            public void setGood_headimg(String good_headimg) {
                this.good_headimg = good_headimg;
            }

            public String getBaseid() {
                return baseid;
            }

            public void setBaseid(String baseid) {
                this.baseid = baseid;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String num;

            public void setPrice_data(String price_data) {
                this.price_data = price_data;
            }

            public String getPrice_data() {
                return price_data;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImagessmallimages() {
                return imagessmallimages;
            }

            public String getKuaidi() {
                return kuaidi;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getPresend_price() {
                return presend_price;
            }

            public String getShop_userid() {
                return shop_userid;
            }

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            /**
             * Unlike the string fields, numbes and price are primitives, so they read 0 rather
             * than null when never set.
             */
            public int getNumbes() {
                return numbes;
            };

            public void setNumbes(int numbes) {
                this.numbes = numbes;
            }

            public int numbes;

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public float price;


            public static class TypeDataDTO {

                /**
                 * The field's type is the ADTO nested in IndexModels, not the ADTO declared below,
                 * so values passed to setA must be IndexModels objects.
                 */
                private IndexModels.ItemInfoListDTO.ItemContentListDTO.TypeDataDTO.ADTO A;

                public IndexModels.ItemInfoListDTO.ItemContentListDTO.TypeDataDTO.ADTO getA() {
                    return A;
                }

                public void setA(IndexModels.ItemInfoListDTO.ItemContentListDTO.TypeDataDTO.ADTO A) {
                    this.A = A;
                }

                public static class ADTO {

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
