package com.cavity.uvdialog;

/**
 * The common answer envelope {code, data}; data of any JSON kind is kept as its text.
 */
public class ServerData {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
