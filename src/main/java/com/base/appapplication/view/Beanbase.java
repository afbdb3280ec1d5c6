/*
 * Bean for a server reply that has a status code, an info message and a list of DataDTO client
 * records. code is a primitive int at the top level, so a reply without it reads as 0, never as
 * 200. Each DataDTO is a flat set of String fields with getters and setters and no logic, filled
 * by property name, and any missing key is left null.
 */
package com.base.appapplication.view;

import java.util.List;

/**
 * Answer of Appagent/custom_info_detail: the clients matched to one unit, paged, and their count.
 */
public class Beanbase {

    /**
     * Defaults to 0 when absent, so a check for 200 treats a missing code as failure.
     */
    private int code;
    /**
     * Returned by reference, and null when the key is absent, so a missing list (null) and an
     * empty one look different to the caller.
     */
    private List<DataDTO> data;
    /**
     * Passed through as text; nothing in this class reads it.
     */
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
     * One client matched to the unit.
     */
    public static class DataDTO {

        private String customName;
        private String occupation;
        private String communityType;
        private String remark;
        private String username;
        private String userType;
        /**
         * headUrl is kept as given, so any loading or URL check happens in the caller.
         */
        private String headUrl;
        /**
         * counta and countb are kept as text, so a caller doing arithmetic must parse them and
         * handle null or non-numeric values.
         */
        private String counta;
        private String countb;
        private String createTime;
        /**
         * stateType, like userType and communityType, is a plain string; no set of allowed values
         * is enforced here.
         */
        private String stateType;
        private String createId;
        private String uuid;

        public String getCustomName() {
            return customName;
        }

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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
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

        public String getStateType() {
            return stateType;
        }

        public void setStateType(String stateType) {
            this.stateType = stateType;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
