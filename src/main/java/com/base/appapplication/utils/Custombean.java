/*
 * Holds two strings and a selected flag with getters and setters only; selected starts false and
 * changes only through setSelected.
 */
package com.base.appapplication.utils;

/**
 * One filter chip of the client list drawer.
 */
public class Custombean {

    private String title;
    private String uuid;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
