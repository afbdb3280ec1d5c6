// Stand-in back end: the QR login of the back office. Its page (/admin) issues a pending login code shown as a
// QR code of http://<host>/admin/qrlogin?code=...; the app authorises a code for its user.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class AuthApi {

    static void register(CrmServer s) {
        s.route("/api/Auth/qrlogin", AuthApi::authorise);
        s.route("/admin/qrlogin", AuthApi::state);
    }

    /** A new pending code, as the QR code (SVG) of its URL followed by the URL. */
    static String issue(CrmServer s, HttpExchange ex) throws Exception {
        JSONObject qr = new JSONObject(true);
        qr.put("code", CrmServer.newId("q"));
        qr.put("state", "pending");
        s.list("qrlogins").add(qr);
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/admin/qrlogin?code=" + qr.getString("code");
        BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 0, 0);
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\" viewBox=\"0 0 ")
                .append(m.getWidth()).append(' ').append(m.getHeight()).append("\"><path d=\"");
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    svg.append('M').append(x).append(',').append(y).append("h1v1h-1z");
                }
            }
        }
        return svg.append("\"/></svg><p>").append(url).append("</p>").toString();
    }

    /** code, uuid, common_id: a pending code becomes authorised for that user → 200; unknown or used code → 404. */
    static String authorise(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject qr = s.find("qrlogins", "code", p.get("code"));
        JSONObject user = s.user(p.get("uuid"));
        if (qr == null || !"pending".equals(qr.getString("state")) || user == null
                || !user.getString("common_id").equals(p.get("common_id"))) {
            return CrmServer.reply(404, "invalid code");
        }
        qr.put("state", "authorised");
        qr.put("uuid", user.getString("uuid"));
        return CrmServer.reply(200, "success");
    }

    /** code: asked by the back-office page: 200 with the user's name once authorised, 201 while pending, 404 unknown. */
    static String state(CrmServer s, Map<String, String> p, HttpExchange ex) {
        JSONObject qr = s.find("qrlogins", "code", p.get("code"));
        if (qr == null) {
            return CrmServer.reply(404, "invalid code");
        }
        JSONObject user = s.user(qr.getString("uuid"));
        return user == null ? CrmServer.reply(201, "pending") : CrmServer.reply(200, user.getString("username"));
    }
}
