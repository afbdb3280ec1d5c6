// Stand-in back end: the login paths (SMS code, log-in, project list), the fee check and the back-office
// web page of the app's server (with a QR login code from AuthApi).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;

public class LoginApi {

    static void register(CrmServer s) {
        s.route("/api/Login/sendcode", LoginApi::sendcode);
        s.route("/api/Login/msglogin", LoginApi::msglogin);
        s.route("/api/Appapi/homedata", LoginApi::homedata);
        s.route("/api/Paycheck/check_app", LoginApi::checkApp);
        s.route("/admin", LoginApi::admin);
    }

    /** mobile: a known mobile gets a new code (printed instead of sent); locked 406, banned 407, unknown 404. */
    static String sendcode(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String mobile = p.get("mobile");
        JSONObject user = s.find("users", "mobile", mobile);
        if (user == null) {
            return CrmServer.reply(404, "用户不存在");
        }
        if ("locked".equals(user.getString("status"))) {
            return CrmServer.reply(406, "locked");
        }
        if ("banned".equals(user.getString("status"))) {
            return CrmServer.reply(407, "banned");
        }
        String code = String.valueOf(1000 + s.random.nextInt(9000));
        s.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return CrmServer.reply(200, "sent");
    }

    /** mobile, code: the code sent to that mobile → 200 with the user; no such company → 409; else 400. */
    static String msglogin(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String mobile = p.get("mobile");
        JSONObject user = s.find("users", "mobile", mobile);
        if (user == null) {
            return CrmServer.reply(400, "wrong code");
        }
        if ("locked".equals(user.getString("status"))) {
            return CrmServer.reply(406, "locked");
        }
        if ("banned".equals(user.getString("status"))) {
            return CrmServer.reply(407, "banned");
        }
        String code = s.smsCodes.get(mobile);
        if (code == null || !code.equals(p.get("code"))) {
            return CrmServer.reply(400, "wrong code");
        }
        if (s.find("companies", "common_id", user.getString("common_id")) == null) {
            return CrmServer.reply(409, "no company");
        }
        s.smsCodes.remove(mobile);
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"uuid", "account", "mobile", "project_uuid", "admin", "common_id",
                "userType", "username", "head_url"}) {
            out.put(key, CrmServer.str(user, key));
        }
        return CrmServer.reply(200, out);
    }

    /** user (account), project_uuid: the projects of the user's company, the user's own project first. */
    static String homedata(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject user = s.find("users", "account", p.get("user"));
        JSONArray list = new JSONArray();
        if (user == null) {
            return CrmServer.reply(404, list);
        }
        for (JSONObject project : s.where("projects", "common_id", user.getString("common_id"))) {
            JSONObject row = new JSONObject(true);
            row.put("uuid", project.getString("uuid"));
            row.put("name", project.getString("name"));
            if (project.getString("uuid").equals(p.get("project_uuid"))) {
                list.add(0, row);
            } else {
                list.add(row);
            }
        }
        return CrmServer.reply(200, list);
    }

    /** The fee check: it always refuses (never data "success"). */
    static String checkApp(CrmServer s, Map<String, String> p, HttpExchange ex) {
        return CrmServer.reply(402, "expired");
    }

    /** GET /admin: the back-office page shown in the app's web view: companies, projects and staff. */
    static String admin(CrmServer s, Map<String, String> p, HttpExchange ex) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>销售管理后台</title></head><body>");
        html.append("<h1>销售管理后台</h1><h2>扫码登录</h2>").append(AuthApi.issue(s, ex));
        for (int i = 0; i < s.list("companies").size(); i++) {
            JSONObject company = s.list("companies").getJSONObject(i);
            String commonId = company.getString("common_id");
            html.append("<h2>").append(company.getString("name")).append("</h2>");
            List<JSONObject> projects = s.where("projects", "common_id", commonId);
            if (projects.isEmpty()) {
                html.append("<p>暂无项目，请新建项目</p>");
            } else {
                html.append("<table border=\"1\"><tr><th>项目</th><th>楼栋</th><th>客户</th></tr>");
                for (JSONObject project : projects) {
                    String uuid = project.getString("uuid");
                    html.append("<tr><td>").append(project.getString("name"))
                            .append("</td><td>").append(s.where("buildings", "project_uuid", uuid).size())
                            .append("</td><td>").append(s.where("clients", "project_uuid", uuid).size())
                            .append("</td></tr>");
                }
                html.append("</table>");
            }
            html.append("<p>员工：");
            for (JSONObject user : s.where("users", "common_id", commonId)) {
                html.append(user.getString("username")).append("（").append(user.getString("userType")).append("） ");
            }
            html.append("</p>");
        }
        html.append("</body></html>");
        return html.toString();
    }
}
