// Stand-in for DUtil (com.othershe.dutil.DUtil), written from the app's callers: the entry point
// that starts describing a download.
package com.othershe.dutil;

import android.content.Context;

public class DUtil {
    public static DBuilder init(Context context) {
        return new DBuilder();
    }
}
