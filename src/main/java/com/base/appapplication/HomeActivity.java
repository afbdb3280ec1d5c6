package com.base.appapplication;

/**
 * The callbacks between the main screen, its tabs and the home adapters.
 */
public class HomeActivity {

    /**
     * A tab tells the main screen what changed: the status bar style of the shown tab, or 108020 after a
     * project switch.
     */
    public interface homeevent {
        void Change(int states);
    }

    /**
     * Answer of a like toggle: success (now liked), error (like taken back), failed.
     */
    public interface events {
        void success(boolean is);

        void error();

        void failed();
    }
}
