package com.cavity.uvdialog;

import java.util.List;

/**
 * Sign-in list, named by MeActivity.download.
 */
public class QiandaoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One sign-in record.
     */
    public static class DataBean {

    }
}
