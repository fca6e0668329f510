/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * keeps its data in memory, loaded at start from the seed files in stubs/apiserver/seed/ (each a
 * JSON object of tables; tables of the same name are joined). Every answer is computed from that
 * state and the request, in the shape BaseOperation reads: {"status":"0","msg":"",...}, and a
 * non-zero status with a msg when the request is refused. Each area's endpoints are registered
 * by a class of its own (AccountApi, ...).
 *
 * It also stands in for the photo storage: /upload keeps the multipart "file" and answers the
 * URL it is served back at, under /files/ (any "!..." suffix after the name is ignored). The
 * seed's own pictures are served from stubs/apiserver/seed/files/.
 *
 * Standalone: mvn -q compile exec:java -Dexec.mainClass=apiserver.ApiServer [-Dexec.args=PORT]
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** One endpoint: computes the answer's payload from the request and the state. */
    public interface Route {
        JsonObject answer(Request request);
    }

    /** A request the server turns down: answered with this status and message. */
    public static class Refusal extends RuntimeException {
        final String status;

        public Refusal(String msg) {
            this("1", msg);
        }

        public Refusal(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The parameters of a request, from its query and its form body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        /** The files of a multipart request, by parameter name. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        /** The address the request came to, such as http://127.0.0.1:8080. */
        public String base = "";

        public Request(String path) {
            this.path = path;
        }

        /** The parameter, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, refused when it was not sent or is empty. */
        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal("缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Refusal("参数不正确 " + name);
            }
        }

        /** A path served by this server ("/...") at the address the request came to; other URLs as they are. */
        public String url(String path) {
            return path.startsWith("/") ? base + path : path;
        }
    }

    private static final int PAGE_SIZE = 20;

    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
    private final File seedDir;
    private HttpServer server;
    /** Requests taken and answered so far, so that a test can wait for those still out. */
    public final AtomicInteger taken = new AtomicInteger();
    public final AtomicInteger answered = new AtomicInteger();

    public ApiServer(File seedDir) throws IOException {
        this.seedDir = seedDir;
        File[] files = seedDir.listFiles();
        if (files == null) {
            throw new IOException("no seed folder " + seedDir);
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> table : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        new AccountApi(this).register();
        new AttendanceApi(this).register();
        new BuyingApi(this).register();
        new LibraryApi(this).register();
        new SharingApi(this).register();
        new ContactsApi(this).register();
        new HomeApi(this).register();
        new SettingsApi(this).register();
        new AlbumApi(this).register();
        route("/upload", request -> {
            byte[] file = request.files.get("file");
            if (file == null) {
                throw new Refusal("缺少文件");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", keep(request, file));
            return answer;
        });
    }

    /** Keeps an uploaded file and gives back the URL it is served at. */
    private synchronized String keep(Request request, byte[] file) {
        String name = String.valueOf(stored.size() + 1);
        stored.put(name, file);
        return request.url("/files/" + name);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The rows of a table, created empty when the seed has none. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** The row with that id, refused when there is none. */
    public JsonObject get(String table, String id) {
        JsonObject row = find(table, "id", id);
        if (row == null) {
            throw new Refusal("记录不存在");
        }
        return row;
    }

    /** The rows of the table whose field has the value. */
    public List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A user as other rows carry it: without the password. */
    public JsonObject person(String id) {
        JsonObject user = get("users", id).deepCopy();
        user.remove("password");
        return user;
    }

    /** An answer with the rows as its items. */
    public static JsonObject items(List<JsonObject> rows) {
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            items.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** An answer with the value as its object. */
    public static JsonObject object(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add("object", value);
        return answer;
    }

    /** An answer with page "page" of the request (0 first, pages of 20) of the rows as its items. */
    public static JsonObject page(Request request, List<JsonObject> rows) {
        int from = Math.min(rows.size(), request.intParam("page", 0) * PAGE_SIZE);
        return items(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** Stores a row under the next free id and gives it back. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject other : table(table)) {
            max = Math.max(max, Integer.parseInt(text(other, "id")));
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** A field as text, or null when absent or null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The time now, as rows hold it in createdAt. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The rows by createdAt, newest first; rows of the same time, the last stored first. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        Collections.sort(rows, (a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
        return rows;
    }

    /** The serial number of a bill stored as the row: the prefix, the time now and the row's id. */
    public static String serialNumber(String prefix, JsonObject row) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + text(row, "id");
    }

    /** Answers the request as the HTTP endpoint would, without the network. */
    public synchronized JsonObject call(Request request) {
        JsonObject answer;
        Route route = routes.get(request.path);
        try {
            if (route == null) {
                throw new Refusal("404", "no such endpoint " + request.path);
            }
            answer = route.answer(request);
            if (answer == null) {
                answer = new JsonObject();
            }
            answer.addProperty("status", "0");
            answer.addProperty("msg", "");
        } catch (Refusal refusal) {
            answer = new JsonObject();
            answer.addProperty("status", refusal.status);
            answer.addProperty("msg", refusal.getMessage());
        }
        return answer;
    }

    /** Starts on 127.0.0.1 at the port (0 for a free one) and gives back the address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            taken.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                answered.incrementAndGet();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        request.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (request.path.startsWith("/files/")) {
            serveFile(exchange, request.path.substring("/files/".length()).replaceFirst("!.*", ""));
            return;
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), request);
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        byte[] out = call(request).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] file;
        synchronized (this) {
            file = stored.get(name);
        }
        File seedFile = new File(seedDir, "files/" + name);
        if (file == null && !name.contains("/") && seedFile.isFile()) {
            file = Files.readAllBytes(seedFile.toPath());
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
        }
        exchange.close();
    }

    /** Puts the parts of a multipart/form-data body in params, or in files when they carry a file. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"")
                    .matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (!name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=")) {
                request.files.put(name.group(1), value);
            } else {
                request.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String url = new ApiServer(new File("stubs/apiserver/seed")).start(port);
        System.out.println("API server stand-in at " + url + " (set BaseOperation.HOST_NAME to it)");
    }
}
