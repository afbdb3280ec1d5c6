/*
 * Holds the projects a server answer lists, each with a uuid and a name; Downview's event hands
 * one of these entries back through success when the user picks a project. Both fields stay null
 * until set or filled from JSON.
 */
package com.cavity.uvdialog.bean;

import java.util.List;

/**
 * Answer of Appapi/homedata: the projects of the user's company.
 */
public class Homebean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One project.
     */
    public static class DataBean {

        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
