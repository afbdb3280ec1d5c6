/*
 * A plain holder of nine String fields with paired getters and setters and no logic. loginBeanDao
 * stores each field in a column of the same name and reads them back by column position in
 * loadAll. Adding or renaming a field therefore means changing COLUMNS, CREATE_TABLE, values and
 * loadAll together.
 */
package com.base.appapplication.gdr;

/**
 * The signed-in user: the data object of Login/msglogin (fastjson) and the one row kept by storage.loginBeanDao.
 */
public class loginBean {

    /**
     * Identifies the user: loginBeanDao.update matches rows on it, and the screens send it as uuid
     * or create_id.
     */
    private String uuid;
    private String account;
    private String mobile;
    private String project_uuid;
    private String admin;
    /**
     * Sent as common_id with the building room query and with the QR login authorization.
     */
    private String common_id;
    private String userType;
    private String username;
    private String head_url;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProject_uuid() {
        return project_uuid;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getCommon_id() {
        return common_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
