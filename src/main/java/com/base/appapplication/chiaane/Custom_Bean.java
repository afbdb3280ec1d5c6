/*
 * Holds one server answer as plain getter and setter pairs with no logic: a list of DataDTO rows
 * plus an info string. Every value is kept as a String, and nothing here validates or converts it.
 * No field has an initializer, so any value never set stays null, and readers must check for null
 * and parse numbers and times themselves.
 */
package com.base.appapplication.chiaane;

import java.util.List;

/**
 * Answer of Appapi/getcustom_infov3: one page of clients (data) and the total count (info).
 */
public class Custom_Bean {

    /**
     * Null when never set, and possibly empty, so code that iterates it needs both checks.
     */
    private List<DataDTO> data;
    /**
     * The count arrives as text, not a number. A caller that needs arithmetic must parse it, so
     * "25" becomes 25, and must handle null or non-numeric text itself.
     */
    private String info;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * One client row with the fields of every stage.
     */
    public static class DataDTO {

        /**
         * DataDTO is declared static, so rows can be created without an enclosing Custom_Bean.
         * Fields of the stages a row has not reached are simply never set and read back as null.
         */
        private String customName;
        private String occupation;
        private String communityType;
        private String remark;
        private String username;
        private String user_type;
        private String head_url;
        /**
         * Kept as text like every other field. Compare or add counta and countb only after
         * parsing, since in string order "10" sorts before "9".
         */
        private String counta;
        private String countb;
        /**
         * No format is enforced on createTime or updateTime. Sorting rows by these strings matches
         * time order only if every value uses the same fixed-width format.
         */
        private String createTime;
        /**
         * Stored as text, so any check of state_type is a string comparison, such as "1", not the
         * number 1.
         */
        private String state_type;
        private String uuid;
        private String userid;
        /**
         * The price fields here and below (renchou_price, dingjing_price, shouqi_price,
         * dingxiang_price) are Strings, so no rounding happens in this class. Parsing with
         * BigDecimal keeps text such as "0.10" exact, while a double cannot hold 0.1 exactly.
         */
        private String renchou_price;
        private String renchou_time;
        private String fhnum;
        private String dingjing_price;
        private String updateTime;
        private String paytype;
        private String shouqi_price;
        private String fukuan_time;
        private String dingxiang_price;
        private String paydim;
        /**
         * nums is a count held as text, and it needs parsing before it can be used as a number.
         */
        private String nums;
        private String finash_time;
        private String tuiren;

        /**
         * Every getter returns the stored reference with no default, so null comes back for any
         * field that was not set.
         */
        public String getCustomName() {
            return customName;
        }

        /**
         * Every setter stores the value as given, with no trimming or validation; passing null
         * clears the field.
         */
        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getCommunityType() {
            return communityType;
        }

        public void setCommunityType(String communityType) {
            this.communityType = communityType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getCounta() {
            return counta;
        }

        public void setCounta(String counta) {
            this.counta = counta;
        }

        public String getCountb() {
            return countb;
        }

        public void setCountb(String countb) {
            this.countb = countb;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getState_type() {
            return state_type;
        }

        public void setState_type(String state_type) {
            this.state_type = state_type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getRenchou_price() {
            return renchou_price;
        }

        public void setRenchou_price(String renchou_price) {
            this.renchou_price = renchou_price;
        }

        public String getRenchou_time() {
            return renchou_time;
        }

        public void setRenchou_time(String renchou_time) {
            this.renchou_time = renchou_time;
        }

        public String getFhnum() {
            return fhnum;
        }

        public void setFhnum(String fhnum) {
            this.fhnum = fhnum;
        }

        public String getDingjing_price() {
            return dingjing_price;
        }

        public void setDingjing_price(String dingjing_price) {
            this.dingjing_price = dingjing_price;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getShouqi_price() {
            return shouqi_price;
        }

        public void setShouqi_price(String shouqi_price) {
            this.shouqi_price = shouqi_price;
        }

        public String getFukuan_time() {
            return fukuan_time;
        }

        public void setFukuan_time(String fukuan_time) {
            this.fukuan_time = fukuan_time;
        }

        public String getDingxiang_price() {
            return dingxiang_price;
        }

        public void setDingxiang_price(String dingxiang_price) {
            this.dingxiang_price = dingxiang_price;
        }

        public String getPaydim() {
            return paydim;
        }

        public void setPaydim(String paydim) {
            this.paydim = paydim;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getFinash_time() {
            return finash_time;
        }

        public void setFinash_time(String finash_time) {
            this.finash_time = finash_time;
        }

        public String getTuiren() {
            return tuiren;
        }

        public void setTuiren(String tuiren) {
            this.tuiren = tuiren;
        }
    }
}
