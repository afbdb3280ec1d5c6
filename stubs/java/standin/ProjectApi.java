// Stand-in back end: the project paths of the app's server (sales per building, clients matched to a unit).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectApi {

    static void register(CrmServer s) {
        s.route("/api/Projectstatistics/App_projectv2", ProjectApi::projectStatistics);
        s.route("/api/Appagent/custom_info_detail", ProjectApi::unitClients);
        s.route("/api/Projectstatistics/App_units", ProjectApi::buildingUnits);
    }

    /**
     * project_uuid: one TYPE_B section whose rows are the project's buildings: title = name,
     * itemBackgroundImageUrl = units sold (state not "0"), itemRecommendedLanguage = units,
     * itemTitle = the building's sale state, clickUrl = the building key.
     */
    static String projectStatistics(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONArray rows = new JSONArray();
        for (JSONObject b : s.where("buildings", "project_uuid", p.get("project_uuid"))) {
            JSONArray units = b.getJSONArray("units");
            int total = units == null ? 0 : units.size();
            int sold = 0;
            for (int i = 0; i < total; i++) {
                if (!"0".equals(units.getJSONObject(i).getString("state"))) {
                    sold++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("title", CrmServer.str(b, "name"));
            row.put("itemBackgroundImageUrl", String.valueOf(sold));
            row.put("itemRecommendedLanguage", String.valueOf(total));
            row.put("itemTitle", CrmServer.str(b, "state"));
            row.put("clickUrl", CrmServer.str(b, "key"));
            rows.add(row);
        }
        JSONObject section = new JSONObject(true);
        section.put("itemType", "TYPE_B");
        section.put("itemContentList", rows);
        JSONArray sections = new JSONArray();
        sections.add(section);
        JSONObject out = new JSONObject(true);
        out.put("code", "200");
        out.put("itemInfoList", sections);
        return out.toJSONString();
    }

    /**
     * A, B, C, D (building key, unit, floor, room), project_uuid, page, pageSize: one page of the project's
     * clients whose room is that unit; info = "(n)" their number for an admin, else "(mine/n)" with those of
     * create_id. All are sent; the app masks other people's.
     */
    static String unitClients(CrmServer s, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject c : s.where("clients", "project_uuid", p.get("project_uuid"))) {
            JSONObject room = c.getJSONObject("fhnum");
            if (room != null && same(room.getString("a"), p.get("A")) && same(room.getString("b"), p.get("B"))
                    && same(room.getString("c"), p.get("C")) && same(room.getString("d"), p.get("D"))) {
                matched.add(c);
            }
        }
        int mine = 0;
        for (JSONObject c : matched) {
            if (CrmServer.str(c, "create_id").equals(p.get("create_id"))) {
                mine++;
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : CrmServer.page(matched, p.get("page"), p.get("pageSize"))) {
            JSONObject seller = s.user(c.getString("create_id"));
            JSONObject row = new JSONObject(true);
            row.put("customName", CrmServer.str(c, "customName"));
            row.put("occupation", CrmServer.str(c, "occupation"));
            row.put("communityType", CrmServer.str(c, "communityType"));
            row.put("remark", CrmServer.str(c, "remark"));
            row.put("username", CrmServer.str(seller, "username"));
            row.put("userType", CrmServer.str(seller, "userType"));
            row.put("headUrl", CrmServer.str(seller, "head_url"));
            row.put("counta", CrmServer.num(c, "counta"));
            row.put("countb", CrmServer.num(c, "countb"));
            row.put("createTime", CrmServer.str(c, "createTime"));
            row.put("stateType", CrmServer.str(c, "state_type"));
            row.put("createId", CrmServer.str(c, "create_id"));
            row.put("uuid", CrmServer.str(c, "uuid"));
            rows.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("code", 200);
        out.put("data", rows);
        out.put("info", "(" + ("1".equals(p.get("admin")) ? "" : mine + "/") + matched.size() + ")");
        return out.toJSONString();
    }

    /** project_uuid, loudong (building key): that building's units {a,b,c,d,area,huxing,price,total,state}. */
    static String buildingUnits(CrmServer s, Map<String, String> p, HttpExchange ex) {
        for (JSONObject b : s.where("buildings", "project_uuid", p.get("project_uuid"))) {
            if (CrmServer.str(b, "key").equals(p.get("loudong"))) {
                return CrmServer.reply(200, b.getJSONArray("units"));
            }
        }
        return CrmServer.reply(200, new JSONArray());
    }

    /** Room coordinates match as numbers when both are numbers ("01" = "1"), else as text. */
    static boolean same(String x, String y) {
        if (x == null || y == null) {
            return false;
        }
        try {
            return Integer.parseInt(x.trim()) == Integer.parseInt(y.trim());
        } catch (NumberFormatException e) {
            return x.equals(y);
        }
    }
}
