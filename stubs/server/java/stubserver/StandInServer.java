/*
 * Serves the API over the JDK HttpServer with one handler for every path: handle parses query and
 * form fields into a Request, sends Forms.PATH to Forms and anything under /api/v2/ to route, and
 * answers every other path with 404 before writing the Answer's raw bytes or its JSON. Requests
 * run on a cached thread pool, but each call into forms or route holds the Store's monitor, so
 * handlers run one at a time. route splits table paths into a table name and an optional id, sends
 * files, getvideo and appusers paths to the in-memory file map, and hands the rest to Scripts. An
 * IllegalArgumentException becomes a 400, and any other exception becomes a 500 with its stack
 * trace printed.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The project's stand-in for the app's DreamFactory-style backend (the REST API under
 * {@code /api/v2/} that RestApi calls). It serves, over the JDK's HTTP server:
 * the table service {@code quaretro/_table/<table>[/<id>]} (GET with filter, fields, related,
 * order, limit, offset, include_count, count_only; POST; PATCH by filter, by key or by id;
 * DELETE by filter, by key or by id), the file service {@code files/<path>} and
 * {@code getvideo/<path>}, and the scripted form endpoints (see {@link Scripts}); outside the API
 * it serves the profile forms (see {@link Forms}). Its data comes
 * from stubserver/data.json on the class path and lives in memory: what a POST stores, a later
 * GET returns. Start it with {@link #start(String, int)} (port 0 = a free port) or from the
 * command line (system properties quaretro.server.host, quaretro.server.port).
 */
public class StandInServer implements HttpHandler {

    static final String BASE = "/api/v2/";
    static final String TABLES = "quaretro/_table/";

    final Store store;
    final Scripts scripts;
    final Forms forms;
    private final HttpServer http;
    private final ExecutorService pool;
    private final String host;
    private final boolean log = Boolean.getBoolean("quaretro.server.log");

    private StandInServer(String host, int port) throws IOException {
        InputStream data = StandInServer.class.getResourceAsStream("/stubserver/data.json");
        if (data == null) {
            throw new IOException("stubserver/data.json is not on the class path");
        }
        this.store = new Store(data);
        this.host = host;
        this.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.scripts = new Scripts(store, this);
        this.forms = new Forms(store);
        this.pool = Executors.newCachedThreadPool();
        http.createContext("/", this);
        http.setExecutor(pool);
    }

    public static StandInServer start(String host, int port) throws IOException {
        StandInServer s = new StandInServer(host, port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host + ":" + port() + BASE;
    }

    /** Where the profile forms are served (the app's quaretro.forms.url). */
    public String formsUrl() {
        return "http://" + host + ":" + port() + Forms.PATH.substring(0, Forms.PATH.lastIndexOf('/') + 1);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("quaretro.server.host", "127.0.0.1");
        int port = Integer.parseInt(System.getProperty("quaretro.server.port", "8080"));
        StandInServer s = start(host, port);
        System.out.println("Stand-in server running at " + s.baseUrl());
    }

    /** A request as the handlers see it: path after the base, query and form fields, raw body. */
    static final class Request {
        String method;
        String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        byte[] body;

        String get(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String get(String name, String def) {
            String v = get(name);
            return v == null ? def : v;
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? Store.NODES.objectNode() : Store.JSON.readTree(body);
        }
    }

    /** An answer: HTTP status and a JSON value, or raw bytes of a content type. */
    static final class Answer {
        final int status;
        final JsonNode json;
        byte[] bytes;
        String type = "application/json";

        Answer(int status, JsonNode json) {
            this.status = status;
            this.json = json;
        }
    }

    static Answer error(int status, String message) {
        ObjectNode e = Store.NODES.objectNode();
        e.putObject("error").put("code", status).put("message", message);
        return new Answer(status, e);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Answer answer;
        Request r = new Request();
        try {
            r.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), r.params);
            r.body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            if (path.equals(Forms.PATH)) {
                synchronized (store) {
                    answer = forms.call(r);
                }
            } else if (!path.startsWith(BASE)) {
                answer = error(404, "Not found: " + path);
            } else {
                r.path = path.substring(BASE.length());
                synchronized (store) {
                    answer = route(r);
                }
            }
        } catch (IllegalArgumentException e) {
            answer = error(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer = error(500, String.valueOf(e));
        }
        if (log) {
            System.out.println("[stand-in] " + r.method + " " + ex.getRequestURI() + " -> " + answer.status);
        }
        byte[] out = answer.bytes != null ? answer.bytes : Store.JSON.writeValueAsBytes(answer.json);
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Answer route(Request r) throws IOException {
        String p = r.path.replaceAll("/+$", "");
        if (p.startsWith(TABLES)) {
            String[] parts = p.substring(TABLES.length()).split("/", 2);
            return table(r, parts[0], parts.length > 1 ? parts[1] : null);
        }
        if (p.matches("(files|getvideo)(/.*)?") || p.equals("appusers")) {
            return files(r, p.indexOf('/') < 0 ? "" : p.substring(p.indexOf('/') + 1));
        }
        Answer a = scripts.call(p, r);
        return a != null ? a : error(404, "Service not found: " + p);
    }

    // ---- table service ----

    private Answer table(Request r, String table, String id) throws IOException {
        String pk = store.pk(table);
        String fields = r.get("fields");
        String related = r.get("related");
        Filter filter = Filter.ALL;
        List<String> filters = r.params.get("filter");
        if (filters != null) {
            for (String f : filters) {
                filter = Filter.and(filter, Filter.parse(f));
            }
        }
        if (id != null) {
            filter = Filter.and(filter, Filter.parse(pk + "='" + id.replace("'", "''") + "'"));
        }
        switch (r.method) {
            case "GET": {
                List<ObjectNode> rows = store.select(table, filter);
                if (id != null) {
                    return rows.isEmpty() ? error(404, "Record not found") : new Answer(200, store.output(table, rows.get(0), fields, related));
                }
                if ("true".equalsIgnoreCase(r.get("count_only"))) {
                    return new Answer(200, Store.NODES.numberNode(rows.size()));
                }
                Store.order(rows, r.get("order"));
                int offset = Integer.parseInt(r.get("offset", "0"));
                int limit = Integer.parseInt(r.get("limit", "0"));
                ObjectNode out = Store.NODES.objectNode();
                ArrayNode res = out.putArray("resource");
                for (int i = offset; i < rows.size() && (limit <= 0 || i < offset + limit); i++) {
                    res.add(store.output(table, rows.get(i), fields, related));
                }
                if ("true".equalsIgnoreCase(r.get("include_count"))) {
                    out.putObject("meta").put("count", rows.size());
                }
                return new Answer(200, out);
            }
            case "POST": {
                List<ObjectNode> added = new ArrayList<>();
                for (JsonNode rec : records(r.json())) {
                    added.add(autoPublish(table, store.insert(table, rec)));
                }
                return result(table, added, fields, related);
            }
            case "PATCH":
            case "PUT": {
                List<ObjectNode> changed = new ArrayList<>();
                List<JsonNode> recs = records(r.json());
                if (filters != null || id != null) {
                    for (ObjectNode row : store.select(table, filter)) {
                        for (JsonNode rec : recs) {
                            patch(row, store.withDefaults(table, rec), rec, pk);
                        }
                        changed.add(row);
                    }
                    if (id != null && changed.isEmpty()) {
                        return error(404, "Record not found");
                    }
                } else {
                    for (JsonNode rec : recs) {
                        String key = Filter.text(rec.get(pk));
                        ObjectNode row = key == null ? null : store.byId(table, key);
                        if (row == null) {
                            return error(key == null ? 400 : 404, key == null ? "No " + pk + " in record" : "Record not found: " + key);
                        }
                        patch(row, store.withDefaults(table, rec), rec, pk);
                        changed.add(row);
                    }
                }
                return result(table, changed, fields, related);
            }
            case "DELETE": {
                List<ObjectNode> gone = new ArrayList<>();
                if (filters != null || id != null) {
                    gone.addAll(store.select(table, filter));
                } else {
                    for (JsonNode rec : records(r.json())) {
                        ObjectNode row = store.byId(table, Filter.text(rec.get(pk)));
                        if (row != null) {
                            gone.add(row);
                        }
                    }
                }
                Answer a = result(table, gone, fields, related);
                store.table(table).removeAll(gone);
                return a;
            }
            default:
                return error(405, "Method not allowed");
        }
    }

    /**
     * A live Q&A question of an event whose auto-publish is off waits unpublished for an admin,
     * whatever the app asked for.
     */
    private ObjectNode autoPublish(String table, ObjectNode row) {
        if (table.equals("live_qa")) {
            ObjectNode event = store.byId("event", Filter.text(row.get("eventid")));
            if (event != null && !event.path("isautopublish_qa").asBoolean(true)) {
                row.put("ispublished", 0);
            }
        }
        return row;
    }

    /** Sets the columns the record names, with their values typed as the table stores them. */
    private static void patch(ObjectNode row, ObjectNode typed, JsonNode rec, String pk) {
        for (java.util.Iterator<String> it = rec.fieldNames(); it.hasNext(); ) {
            String column = it.next();
            if (!column.equals(pk)) {
                row.set(column, typed.get(column));
            }
        }
    }

    /** Rows of a POST/PATCH/DELETE answer: the key only, or the asked fields. */
    private Answer result(String table, List<ObjectNode> rows, String fields, String related) {
        ObjectNode out = Store.NODES.objectNode();
        ArrayNode res = out.putArray("resource");
        String pk = store.pk(table);
        for (ObjectNode row : rows) {
            res.add(fields == null && related == null ? Store.NODES.objectNode().set(pk, row.get(pk)) : store.output(table, row, fields, related));
        }
        return new Answer(200, out);
    }

    /** The records of a body: {"resource":[...]}, a bare array, or one object. */
    static List<JsonNode> records(JsonNode body) {
        List<JsonNode> out = new ArrayList<>();
        JsonNode list = body.has("resource") ? body.get("resource") : body;
        if (list.isArray()) {
            for (JsonNode n : list) {
                out.add(n);
            }
        } else if (list.isObject()) {
            out.add(list);
        }
        return out;
    }

    // ---- file service ----

    private Answer files(Request r, String path) throws IOException {
        if (r.method.equals("GET")) {
            byte[] b = store.files.get(path);
            if (b == null) {
                return error(404, "File not found: " + path);
            }
            Answer a = new Answer(200, null);
            a.bytes = b;
            a.type = URLConnection.guessContentTypeFromName(path) == null ? "application/octet-stream" : URLConnection.guessContentTypeFromName(path);
            return a;
        }
        String dir = path.isEmpty() || path.endsWith("/") ? path : path + "/";
        ArrayNode res = Store.NODES.arrayNode();
        boolean json = r.body.length > 0 && (r.body[0] == '{' || r.body[0] == '[');
        if (!json) {
            store.files.put(path, r.body);
            res.addObject().put("name", path.substring(path.lastIndexOf('/') + 1)).put("path", path).put("type", "file");
        } else {
            for (JsonNode f : records(r.json())) {
                String name = f.path("name").asText();
                String full = (dir + name).replaceAll("/+", "/").replaceAll("^/", "");
                String content = f.path("content").asText("");
                boolean base64 = f.path("is_base64").asBoolean(false) || "true".equals(f.path("is_base64").asText());
                store.files.put(full, base64 ? Base64.getMimeDecoder().decode(content) : content.getBytes(StandardCharsets.UTF_8));
                res.addObject().put("name", name.substring(name.lastIndexOf('/') + 1)).put("path", full).put("type", "file");
            }
        }
        return new Answer(201, Store.NODES.objectNode().set("resource", res));
    }

    // ---- helpers ----

    static void parse(String query, Map<String, List<String>> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = into.get(k);
            if (list == null) {
                list = new ArrayList<>();
                into.put(k, list);
            }
            list.add(v);
        }
    }
}
