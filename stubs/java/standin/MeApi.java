// Stand-in back end: the user's own profile.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class MeApi {

    static void register(CrmServer s) {
        s.route("/api/Appapi/edituser", MeApi::edituser);
    }

    /** uuid, username: renames the user → 200 with the new name; empty name 400, unknown user 404. */
    static String edituser(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject user = s.user(p.get("uuid"));
        String name = p.get("username") == null ? "" : p.get("username").trim();
        if (user == null) {
            return CrmServer.reply(404, "用户不存在");
        }
        if (name.isEmpty()) {
            return CrmServer.reply(400, "姓名不能为空");
        }
        user.put("username", name);
        return CrmServer.reply(200, name);
    }
}
