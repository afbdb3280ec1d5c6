// Stand-in back end: the client paths of the app's server (categories, counts, client lists, search by phone,
// client detail, add a client).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientApi {

    static void register(CrmServer s) {
        s.route("/api/Appapi/homev2", ClientApi::homev2);
        s.route("/api/Appapi/pub_chient_count", ClientApi::count);
        s.route("/api/Appapi/getcustom_info_num", ClientApi::count);
        s.route("/api/Appapi/getcustom_infov3", ClientApi::list);
        s.route("/api/Chient/find_m_name", ClientApi::findByPhone);
        s.route("/api/Appapi/custom_detail", ClientApi::detail);
        s.route("/api/Appapi/add_custom", ClientApi::add);
    }

    /** The client categories in the data's order: {name, icon, count "0", type}; the app asks each count. */
    static String homev2(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < s.list("categories").size(); i++) {
            JSONObject category = s.list("categories").getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("name", CrmServer.str(category, "name"));
            row.put("icon", CrmServer.str(category, "icon"));
            row.put("count", "0");
            row.put("type", CrmServer.str(category, "type"));
            rows.add(row);
        }
        return CrmServer.reply(200, rows);
    }

    /** type, project_uuid, create_id, admin: the number of visible clients of that type. */
    static String count(CrmServer s, Map<String, String> p, HttpExchange ex) {
        int n = s.visibleClients(p.get("project_uuid"), p.get("admin"), p.get("create_id"), p.get("type")).size();
        return CrmServer.reply(200, String.valueOf(n));
    }

    /**
     * type, admin, create_id, project_uuid, page, pageSize, config_A (grade or "none"), config_B ("time",
     * "huifang" or "none"): one page of the visible clients of that type; info = their number.
     */
    static String list(CrmServer s, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> clients = s.visibleClients(p.get("project_uuid"), p.get("admin"), p.get("create_id"), p.get("type"));
        String grade = p.get("config_A");
        if (grade != null && !grade.isEmpty() && !"none".equals(grade)) {
            List<JSONObject> graded = new ArrayList<>();
            for (JSONObject c : clients) {
                if (grade.equals(c.getString("state_type"))) {
                    graded.add(c);
                }
            }
            clients = graded;
        }
        if ("time".equals(p.get("config_B"))) {
            CrmServer.sortDesc(clients, "createTime");
        } else if ("huifang".equals(p.get("config_B"))) {
            CrmServer.sortDesc(clients, "lasthuifangtime");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : CrmServer.page(clients, p.get("page"), p.get("pageSize"))) {
            rows.add(clientRow(s, c));
        }
        JSONObject out = new JSONObject(true);
        out.put("code", 200);
        out.put("data", rows);
        out.put("info", clients.size());
        return out.toJSONString();
    }

    /** A client as a row of the client lists: the client, its stage fields and its salesperson. */
    static JSONObject clientRow(CrmServer s, JSONObject c) {
        JSONObject seller = s.user(c.getString("create_id"));
        JSONObject row = new JSONObject(true);
        row.put("customName", CrmServer.str(c, "customName"));
        row.put("occupation", CrmServer.str(c, "occupation"));
        row.put("communityType", CrmServer.str(c, "communityType"));
        row.put("remark", CrmServer.str(c, "remark"));
        row.put("username", CrmServer.str(seller, "username"));
        row.put("user_type", CrmServer.str(seller, "userType"));
        row.put("head_url", CrmServer.str(seller, "head_url"));
        row.put("counta", CrmServer.num(c, "counta"));
        row.put("countb", CrmServer.num(c, "countb"));
        row.put("createTime", CrmServer.str(c, "createTime"));
        row.put("state_type", CrmServer.str(c, "state_type"));
        row.put("uuid", CrmServer.str(c, "uuid"));
        row.put("userid", CrmServer.str(c, "create_id"));
        row.put("renchou_price", CrmServer.num(c, "renchou_price"));
        row.put("renchou_time", CrmServer.str(c, "renchou_time"));
        row.put("fhnum", CrmServer.fhnum(c));
        row.put("dingjing_price", CrmServer.num(c, "dingjing_price"));
        row.put("updateTime", CrmServer.str(c, "updateTime"));
        row.put("paytype", CrmServer.str(c, "paytype"));
        row.put("shouqi_price", CrmServer.num(c, "shouqi_price"));
        row.put("fukuan_time", CrmServer.str(c, "fukuan_time"));
        row.put("dingxiang_price", CrmServer.num(c, "dingxiang_price"));
        row.put("paydim", CrmServer.str(c, "paydim"));
        row.put("nums", CrmServer.num(c, "nums"));
        row.put("finash_time", CrmServer.str(c, "finash_time"));
        row.put("tuiren", CrmServer.str(c, "tuiren"));
        return row;
    }

    /** data (phone), project_uuid: the project's client with that phone (one object), else 404. */
    static String findByPhone(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String phone = p.get("data") == null ? "" : p.get("data").trim();
        for (JSONObject c : s.where("clients", "project_uuid", p.get("project_uuid"))) {
            if (phone.equals(c.getString("customPhone"))) {
                JSONObject row = new JSONObject(true);
                row.put("customName", CrmServer.str(c, "customName"));
                row.put("customPhone", CrmServer.str(c, "customPhone"));
                row.put("type", s.categoryName(c.getString("type")));
                row.put("createTime", CrmServer.str(c, "createTime"));
                row.put("lasthuifangtime", CrmServer.str(c, "lasthuifangtime"));
                row.put("lastdaofangtime", CrmServer.str(c, "lastdaofangtime"));
                row.put("username", CrmServer.str(s.user(c.getString("create_id")), "username"));
                row.put("createId", CrmServer.str(c, "create_id"));
                row.put("nums", CrmServer.str(c, "type"));
                row.put("uuid", CrmServer.str(c, "uuid"));
                return CrmServer.reply(200, row);
            }
        }
        return CrmServer.reply(404, "no client");
    }

    /** uuid, project_uuid, admin, create_id: a visible client as a list row with its phone, type and stage name, else 404. */
    static String detail(CrmServer s, Map<String, String> p, HttpExchange ex) {
        for (JSONObject c : s.visibleClients(p.get("project_uuid"), p.get("admin"), p.get("create_id"))) {
            if (CrmServer.str(c, "uuid").equals(p.get("uuid"))) {
                JSONObject row = clientRow(s, c);
                row.put("customPhone", CrmServer.str(c, "customPhone"));
                row.put("type", CrmServer.str(c, "type"));
                row.put("typeName", s.categoryName(c.getString("type")));
                return CrmServer.reply(200, row);
            }
        }
        return CrmServer.reply(404, "no client");
    }

    /** customName, customPhone, remark, project_uuid, create_id: a new type-"0" client of that user; a phone the project holds is refused. */
    static String add(CrmServer s, Map<String, String> p, HttpExchange ex) {
        for (JSONObject c : s.where("clients", "project_uuid", p.get("project_uuid"))) {
            if (CrmServer.str(c, "customPhone").equals(p.get("customPhone"))) {
                return CrmServer.reply(409, "该手机号已登记");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("uuid", CrmServer.newId("k"));
        c.put("project_uuid", p.get("project_uuid"));
        c.put("create_id", p.get("create_id"));
        c.put("type", "0");
        c.put("customName", p.get("customName"));
        c.put("customPhone", p.get("customPhone"));
        c.put("remark", p.get("remark"));
        c.put("createTime", CrmServer.now());
        c.put("updateTime", CrmServer.now());
        s.list("clients").add(c);
        return CrmServer.reply(200, c.getString("uuid"));
    }
}
