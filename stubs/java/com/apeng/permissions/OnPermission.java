// Stand-in for EsayPermissions (com.apeng.permissions.OnPermission), written from the app's callers:
// the answer to a permission request.
package com.apeng.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held; all: true when every requested permission is held. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the refused permissions; quick: true when one of them is refused for good. */
    void noPermission(List<String> denied, boolean quick);
}
