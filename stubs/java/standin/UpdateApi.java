// Stand-in back end: the update check of the app's server.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class UpdateApi {

    static void register(CrmServer s) {
        s.route("/api/Message/checkupdate", UpdateApi::checkupdate);
    }

    /** version: older than the data's latest → 200 with the URL of the update file on this server; else 201. */
    static String checkupdate(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject update = s.data().getJSONObject("update");
        if (compare(p.get("version"), update.getString("version")) < 0) {
            String host = ex.getRequestHeaders().getFirst("Host");
            return CrmServer.reply(200, "http://" + host + "/files/" + update.getString("file"));
        }
        return CrmServer.reply(201, "已是最新版本");
    }

    /** Compares dotted version numbers ("7.0.1" < "7.0.2" < "7.1"). */
    static int compare(String x, String y) {
        String[] a = (x == null ? "" : x).split("\\.");
        String[] b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int u = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int v = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }
}
