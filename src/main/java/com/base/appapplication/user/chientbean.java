/*
 * Plain bean for one client record wrapped under data. The root holds a single DataDTO rather than
 * a list, and every client field is a String with a getter and setter and no logic. A JSON mapper
 * fills it by property name, and any missing key stays null.
 */
package com.base.appapplication.user;

/**
 * Answer of Chient/find_m_name: the one client with the searched phone.
 */
public class chientbean {

    /**
     * Null until set, so callers must check it before reading any client field.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The client found: nums is its type code.
     */
    public static class DataDTO {

        /**
         * customPhone is kept as text, so leading zeros or a plus sign survive exactly as given.
         */
        private String customName;
        private String customPhone;
        private String type;
        /**
         * The three time fields are raw strings with no parsing here, so comparing or formatting
         * them is the caller's job.
         */
        private String createTime;
        private String lasthuifangtime;
        private String lastdaofangtime;
        private String username;
        private String createId;
        /**
         * nums, like type, is kept as text. A caller that maps it to a label or a number must
         * handle null and unknown values itself.
         */
        private String nums;
        private String uuid;

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getCustomPhone() {
            return customPhone;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLasthuifangtime() {
            return lasthuifangtime;
        }

        public void setLasthuifangtime(String lasthuifangtime) {
            this.lasthuifangtime = lasthuifangtime;
        }

        public String getLastdaofangtime() {
            return lastdaofangtime;
        }

        public void setLastdaofangtime(String lastdaofangtime) {
            this.lastdaofangtime = lastdaofangtime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
