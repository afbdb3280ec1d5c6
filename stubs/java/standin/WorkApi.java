// Stand-in back end: the screens of the home tab: 喜报 calendar, notices, work logs, clock-in, other work.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class WorkApi {

    static void register(CrmServer s) {
        s.route("/api/Appapi/xibao_date", WorkApi::xibaoDate);
        s.route("/api/Appapi/notices", WorkApi::notices);
        s.route("/api/Appapi/notice", WorkApi::notice);
        s.route("/api/Appapi/worklogs", WorkApi::worklogs);
        s.route("/api/Appapi/daka", WorkApi::daka);
        s.route("/api/Appapi/other_work", WorkApi::otherWork);
    }

    /** project_uuid: the project's 喜报 per day, every day from today back to the oldest one. */
    static String xibaoDate(CrmServer s, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> xibao = s.where("xibao", "project_uuid", p.get("project_uuid"));
        CrmServer.sortDesc(xibao, "createtime");
        String oldest = xibao.isEmpty() ? CrmServer.today() : day(xibao.get(xibao.size() - 1));
        JSONArray days = new JSONArray();
        for (LocalDate d = LocalDate.now(); d.toString().compareTo(oldest) >= 0; d = d.minusDays(1)) {
            JSONObject g = group(days, d.toString());
            for (JSONObject x : xibao) {
                if (day(x).equals(d.toString())) {
                    JSONObject row = HomeApi.xibaoRow(s, x);
                    row.put("newsName", row.remove("title"));
                    g.getJSONArray("base").add(row);
                }
            }
        }
        return CrmServer.reply(200, new JSONObject().fluentPut("database", days));
    }

    /** common_id: the company's notices, newest first. */
    static String notices(CrmServer s, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> notices = s.where("notices", "common_id", p.get("common_id"));
        CrmServer.sortDesc(notices, "createtime");
        JSONArray rows = new JSONArray();
        for (JSONObject n : notices) {
            rows.add(notice(s, n));
        }
        return CrmServer.reply(200, rows);
    }

    /** uuid: one notice, createId = the publisher's name. */
    static String notice(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject n = s.find("notices", "uuid", p.get("uuid"));
        return n == null ? CrmServer.reply(404, "no such notice") : CrmServer.reply(200, notice(s, n));
    }

    static JSONObject notice(CrmServer s, JSONObject n) {
        return ((JSONObject) n.clone()).fluentPut("createId", CrmServer.str(s.user(n.getString("publisher")), "username"));
    }

    /** create_id: that person's work-log records per day, newest day first, each day in time order. */
    static String worklogs(CrmServer s, Map<String, String> p, HttpExchange ex) {
        List<JSONObject> logs = s.where("worklogs", "create_id", p.get("create_id"));
        CrmServer.sortDesc(logs, "createtime");
        JSONArray days = new JSONArray();
        JSONObject g = null;
        for (JSONObject w : logs) {
            if (g == null || !day(w).equals(g.getString("date"))) {
                g = group(days, day(w));
            }
            g.getJSONArray("base").add(0, ((JSONObject) w.clone()).fluentPut("custom_id", CrmServer.str(w, "custom_id").isEmpty() ? "none" : w.getString("custom_id")));
        }
        return CrmServer.reply(200, new JSONObject().fluentPut("database", days));
    }

    /** create_id, address, remake: clock-in; tag 4 (上班打卡) the first of the day, 5 (下班打卡) after. */
    static String daka(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String tag = "4";
        for (JSONObject w : HomeApi.todays(s.where("worklogs", "create_id", p.get("create_id")), CrmServer.today())) {
            if ("4".equals(w.getString("event_tag")) || "5".equals(w.getString("event_tag"))) {
                tag = "5";
            }
        }
        return record(s, p, tag);
    }

    /** create_id, remake: a tag-10 (其他工作) record; an empty remark is refused. */
    static String otherWork(CrmServer s, Map<String, String> p, HttpExchange ex) {
        String remake = p.get("remake");
        return remake == null || remake.trim().isEmpty() ? CrmServer.reply(406, "请输入工作内容") : record(s, p, "10");
    }

    static String record(CrmServer s, Map<String, String> p, String tag) {
        JSONObject w = new JSONObject(true).fluentPut("uuid", CrmServer.newId("w")).fluentPut("create_id", p.get("create_id"))
                .fluentPut("event_tag", tag).fluentPut("createtime", CrmServer.now())
                .fluentPut("address", p.getOrDefault("address", ""))
                .fluentPut("remake", p.getOrDefault("remake", "")).fluentPut("custom_id", "");
        s.list("worklogs").add(w);
        return CrmServer.reply(200, tag);
    }

    static String day(JSONObject o) {
        return o.getString("createtime").substring(0, 10);
    }

    /** Adds a day group {date, base: []} to days. */
    static JSONObject group(JSONArray days, String date) {
        JSONObject g = new JSONObject(true).fluentPut("date", date).fluentPut("base", new JSONArray());
        days.add(g);
        return g;
    }
}
