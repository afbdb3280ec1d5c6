package com.cavity.uvdialog;

import com.cavity.uvdialog.bean.Homebean;

/**
 * The project drop-down list of the home tab.
 */
public class Downview {

    /**
     * success: a project was picked; close: the list closed.
     */
    public interface event {
        void success(Homebean.DataBean item);

        void close();
    }
}
