// Stand-in for the app's back end (the /api/... server behind the *.example hosts): a small HTTP server
// on 127.0.0.1 that answers every path from its own data, loaded from stubs/data/seed.json at start and
// changed in memory as the app writes.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Routes live in a table keyed by path; each route group (LoginApi, HomeApi, ...)
 * adds its paths in its register method. Every request runs its route while holding this object's
 * lock, so the data is never read and changed by two requests at once.
 */
public class CrmServer {

    public static final String JSON_TYPE = "application/json; charset=utf-8";

    /** The route table: path (e.g. "/api/Login/sendcode") to its route. */
    public final Map<String, Route> routes = new HashMap<>();

    /** SMS codes sent and not used yet, per mobile. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Random random = new Random();

    private final JSONObject data;
    private final File dataDir;
    private final HttpServer http;
    private final ExecutorService pool;

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with a fresh copy of the data file. */
    public static CrmServer start(int port) throws IOException {
        return new CrmServer(port);
    }

    public static void main(String[] args) throws IOException {
        CrmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in back end on http://127.0.0.1:" + server.port());
    }

    private CrmServer(int port) throws IOException {
        File seed = new File(System.getProperty("crm.seed", "stubs/data/seed.json")).getAbsoluteFile();
        dataDir = seed.getParentFile();
        data = load(seed);

        LoginApi.register(this);
        HomeApi.register(this);
        ClientApi.register(this);
        ProjectApi.register(this);
        UpdateApi.register(this);
        WorkApi.register(this);
        AuthApi.register(this);
        MeApi.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "crm-standin");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds (or replaces) the route of a path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Reads the data file; "TODAY" and "TODAY-N" become today's date and the date N days ago. */
    private static JSONObject load(File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("TODAY(?:-(\\d+))?").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(out, LocalDate.now().minusDays(days).toString());
        }
        m.appendTail(out);
        return JSON.parseObject(out.toString(), Feature.OrderedField);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, JSON_TYPE, reply(404, "no such path").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String body;
            synchronized (this) {
                body = route.handle(this, params, ex);
            }
            String type = ex.getResponseHeaders().getFirst("Content-Type");
            send(ex, 200, type == null ? JSON_TYPE : type, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET /files/<name>: a file from the files folder beside the data file. */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded (UTF-8) into params. */
    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ---- data ----

    /** The whole data (the parsed data file, changed in place). Hold the server's lock when using it outside a route. */
    public JSONObject data() {
        return data;
    }

    /** The folder of the data file. */
    public File dataDir() {
        return dataDir;
    }

    /** A top-level list of the data ("users", "clients", ...); made empty when absent. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The entries of a list whose key equals value. */
    public List<JSONObject> where(String list, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (value != null && value.equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first entry of a list whose key equals value, or null. */
    public JSONObject find(String list, String key, String value) {
        List<JSONObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public JSONObject user(String uuid) {
        return find("users", "uuid", uuid);
    }

    public JSONObject client(String uuid) {
        return find("clients", "uuid", uuid);
    }

    /** The name of a client category (type "0", "14", ... "9"), or "". */
    public String categoryName(String type) {
        JSONObject category = find("categories", "type", type);
        return category == null ? "" : str(category, "name");
    }

    /**
     * The visibility rule: of a project's clients an admin ("1") sees all, anyone else those that
     * create_id registered (the app sends admin "0" and the other person's create_id to list theirs).
     */
    public List<JSONObject> visibleClients(String projectUuid, String admin, String createId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : where("clients", "project_uuid", projectUuid)) {
            if ("1".equals(admin) || (createId != null && createId.equals(c.getString("create_id")))) {
                out.add(c);
            }
        }
        return out;
    }

    /** visibleClients of one client type. */
    public List<JSONObject> visibleClients(String projectUuid, String admin, String createId, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : visibleClients(projectUuid, admin, createId)) {
            if (type != null && type.equals(c.getString("type"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A client's room as the JSON text the app parses ({"a","b","c","d","area"}), or "" when it has none. */
    public static String fhnum(JSONObject client) {
        Object room = client.get("fhnum");
        if (room == null) {
            return "";
        }
        return room instanceof String ? (String) room : JSON.toJSONString(room);
    }

    /** The code of an SMS sent to this mobile and not used yet, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // ---- small helpers ----

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new id for a record. */
    public static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /** The ServerData envelope {"code":code,"data":data}. */
    public static String reply(int code, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("data", data);
        return o.toJSONString();
    }

    /** A value as text, "" when absent. */
    public static String str(JSONObject o, String key) {
        String s = o == null ? null : o.getString(key);
        return s == null ? "" : s;
    }

    /** A numeric value as text, "0" when absent or empty. */
    public static String num(JSONObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? "0" : s;
    }

    /** Sorts newest first by a "yyyy-MM-dd HH:mm:ss" key (absent values last). */
    public static void sortDesc(List<JSONObject> list, final String key) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return str(y, key).compareTo(str(x, key));
            }
        });
    }

    /** One page (1-based page number, pageSize rows; defaults 1 and 20) of a list. */
    public static <T> List<T> page(List<T> all, String page, String pageSize) {
        int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int from = Math.max(0, (p - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
