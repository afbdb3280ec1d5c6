// Stand-in back end: the home tab's paths of the app's server (dashboard sections, likes on 喜报).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeApi {

    static void register(CrmServer s) {
        s.route("/api/Homedata/model", HomeApi::model);
        s.route("/api/Appapi/colles", HomeApi::colles);
    }

    /**
     * common_id, create_id, admin, project_uuid: the home sections {"itemInfoList":[{"itemType":n,
     * "itemContentList":[...]}]}: counters, 喜报 header and today's 喜报, notices header and the latest
     * notices, work-log header, clock-in buttons, then (admin) the staff or (others) today's own work log.
     */
    static String model(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String projectUuid = p.get("project_uuid");
        String createId = p.get("create_id");
        String today = CrmServer.today();
        JSONArray sections = new JSONArray();

        // 65284 counters: a clients, b 认筹 (type 4), c 认购 (5), d 成交 (7); each {a: mine, b: project total}
        List<JSONObject> clients = s.where("clients", "project_uuid", projectUuid);
        JSONArray typeData = new JSONArray();
        String[] names = {"a", "b", "c", "d"};
        String[] types = {null, "4", "5", "7"};
        for (int i = 0; i < names.length; i++) {
            int mine = 0;
            int total = 0;
            for (JSONObject c : clients) {
                if (types[i] == null || types[i].equals(c.getString("type"))) {
                    total++;
                    if (createId != null && createId.equals(c.getString("create_id"))) {
                        mine++;
                    }
                }
            }
            JSONObject counter = new JSONObject(true);
            counter.put("a", mine);
            counter.put("b", total);
            JSONObject entry = new JSONObject(true);
            entry.put(names[i], counter);
            typeData.add(entry);
        }
        JSONObject counters = new JSONObject(true);
        counters.put("typeData", typeData);
        sections.add(section(65284, one(counters)));

        // 65285 / 65286 today's 喜报 of the project, newest first
        List<JSONObject> xibao = new ArrayList<>();
        for (JSONObject x : s.where("xibao", "project_uuid", projectUuid)) {
            if (CrmServer.str(x, "createtime").startsWith(today)) {
                xibao.add(x);
            }
        }
        CrmServer.sortDesc(xibao, "createtime");
        sections.add(section(65285, one(title("今日喜报"))));
        JSONArray xibaoRows = new JSONArray();
        for (JSONObject x : xibao) {
            xibaoRows.add(xibaoRow(s, x));
        }
        sections.add(section(65286, xibaoRows));

        // 65287 / 65288 the three latest notices of the company
        List<JSONObject> notices = s.where("notices", "common_id", p.get("common_id"));
        CrmServer.sortDesc(notices, "createtime");
        sections.add(section(65287, one(title("最新公告"))));
        JSONArray noticeRows = new JSONArray();
        for (JSONObject n : notices.subList(0, Math.min(3, notices.size()))) {
            JSONObject row = new JSONObject(true);
            row.put("title", CrmServer.str(n, "title"));
            row.put("createId", CrmServer.str(s.user(n.getString("publisher")), "username"));
            row.put("createtime", CrmServer.str(n, "createtime"));
            row.put("uuid", CrmServer.str(n, "uuid"));
            noticeRows.add(row);
        }
        sections.add(section(65288, noticeRows));

        // 65289 work-log header, 65296 clock-in buttons
        sections.add(section(65289, one(title("工作日报"))));
        sections.add(section(65296, one(new JSONObject(true))));

        // 65300 admin: the company's other staff with today's record count; others: today's own work log
        JSONArray last = new JSONArray();
        if ("1".equals(p.get("admin"))) {
            for (JSONObject u : s.where("users", "common_id", p.get("common_id"))) {
                if (u.getString("uuid").equals(createId)) {
                    continue;
                }
                List<JSONObject> logs = s.where("worklogs", "create_id", u.getString("uuid"));
                CrmServer.sortDesc(logs, "createtime");
                JSONObject row = new JSONObject(true);
                row.put("title", CrmServer.str(u, "username"));
                row.put("newsNameSub", u.getString("intro"));
                row.put("createtime", logs.isEmpty() ? "" : CrmServer.str(logs.get(0), "createtime"));
                row.put("newsHead", CrmServer.str(u, "head_url"));
                row.put("newsType", String.valueOf(todays(logs, today).size()));
                row.put("uuid", u.getString("uuid"));
                last.add(row);
            }
        } else {
            List<JSONObject> logs = todays(s.where("worklogs", "create_id", createId), today);
            CrmServer.sortDesc(logs, "createtime");
            Collections.reverse(logs);
            for (JSONObject w : logs) {
                JSONObject row = new JSONObject(true);
                row.put("customId", CrmServer.str(w, "event_tag"));
                row.put("newsNameSub", CrmServer.str(w, "address"));
                row.put("newsHead", CrmServer.str(w, "remake"));
                row.put("createtime", CrmServer.str(w, "createtime"));
                row.put("timeout", CrmServer.str(w, "custom_id").isEmpty() ? "none" : w.getString("custom_id"));
                row.put("uuid", CrmServer.str(w, "uuid"));
                last.add(row);
            }
        }
        sections.add(section(65300, last));

        JSONObject out = new JSONObject(true);
        out.put("itemInfoList", sections);
        return out.toJSONString();
    }

    /** A 喜报 item as a home row: creator, client, room or amount, like count. */
    static JSONObject xibaoRow(CrmServer s, JSONObject x) {
        JSONObject creator = s.user(x.getString("create_id"));
        JSONObject client = s.client(x.getString("custom_id"));
        JSONObject row = new JSONObject(true);
        row.put("title", CrmServer.str(creator, "username"));
        row.put("newsHead", CrmServer.str(creator, "head_url"));
        row.put("createtime", CrmServer.str(x, "createtime"));
        row.put("newsType", CrmServer.str(x, "newsType"));
        row.put("fhnum", client == null ? "" : CrmServer.fhnum(client));
        row.put("newsNameSub", CrmServer.str(client, "customName"));
        row.put("renchouPrice", CrmServer.num(client, "renchou_price"));
        row.put("type", String.valueOf(likes(x).size()));
        row.put("uuid", CrmServer.str(x, "uuid"));
        row.put("customId", CrmServer.str(x, "custom_id"));
        row.put("createId", CrmServer.str(x, "create_id"));
        return row;
    }

    /** xibao_uuid, create_id: toggles create_id's like on the 喜报 item; 200 now liked, 406 now not liked. */
    static String colles(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject x = s.find("xibao", "uuid", p.get("xibao_uuid"));
        String createId = p.get("create_id");
        if (x == null || createId == null) {
            return CrmServer.reply(404, "no such item");
        }
        JSONArray likes = likes(x);
        if (likes.contains(createId)) {
            likes.remove(createId);
            return CrmServer.reply(406, String.valueOf(likes.size()));
        }
        likes.add(createId);
        return CrmServer.reply(200, String.valueOf(likes.size()));
    }

    static JSONArray likes(JSONObject x) {
        JSONArray likes = x.getJSONArray("likes");
        if (likes == null) {
            likes = new JSONArray();
            x.put("likes", likes);
        }
        return likes;
    }

    static List<JSONObject> todays(List<JSONObject> records, String today) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            if (CrmServer.str(r, "createtime").startsWith(today)) {
                out.add(r);
            }
        }
        return out;
    }

    static JSONObject section(int itemType, JSONArray content) {
        JSONObject o = new JSONObject(true);
        o.put("itemType", itemType);
        o.put("itemContentList", content);
        return o;
    }

    static JSONArray one(JSONObject item) {
        JSONArray a = new JSONArray();
        a.add(item);
        return a;
    }

    static JSONObject title(String title) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        return o;
    }
}
