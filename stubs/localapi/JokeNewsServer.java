package localapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the jokes/news web API the app reads (a third-party server that is not available).
 * A small HTTP server on loopback serving its own data file (api-data.json beside this class):
 * <pre>
 *   GET /joke/list?page=P&amp;pagesize=N&amp;time=T  jokes older than unix time T, newest first, page P
 *   GET /joke/latest?page=P&amp;pagesize=N        the newest jokes, page P
 *   GET /joke/random?count=N                  N jokes picked at random
 *   GET /news?type=KEY                        the news of one channel
 * </pre>
 * Replies are {"error_code":0,"reason":...,"result":...}; a bad request gets HTTP 400 (404 for an
 * unknown path) with a non-zero error_code and its reason.
 * Run: java localapi.JokeNewsServer [port [data file]] (port 39217, data stubs/localapi/api-data.json).
 */
public class JokeNewsServer {

    public static final int DEFAULT_PORT = 39217;
    public static final String DEFAULT_DATA = "stubs/localapi/api-data.json";

    private static final int BAD_PARAM = 10001;
    private static final int NO_SUCH_API = 10404;

    private final HttpServer server;
    private final List<JsonObject> jokes = new ArrayList<>();
    private final Map<String, JsonArray> news = new HashMap<>();
    private final Gson gson = new Gson();

    private JokeNewsServer(int port, Path data) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            root = gson.fromJson(reader, JsonObject.class);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : root.getAsJsonArray("jokes")) {
            JsonObject joke = e.getAsJsonObject();
            try {
                joke.addProperty("unixtime", format.parse(joke.get("updatetime").getAsString()).getTime() / 1000);
            } catch (ParseException ex) {
                throw new IOException("bad updatetime in " + data + ": " + joke, ex);
            }
            jokes.add(joke);
        }
        jokes.sort((a, b) -> Long.compare(b.get("unixtime").getAsLong(), a.get("unixtime").getAsLong()));
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("news").entrySet()) {
            news.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on loopback at the port, serving the data file. */
    public static JokeNewsServer start(int port, Path data) throws IOException {
        JokeNewsServer s = new JokeNewsServer(port, data);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        start(port, data);
        System.out.println("jokes/news API stand-in on http://127.0.0.1:" + port + "/ serving " + data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            JsonElement result;
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new BadRequest(BAD_PARAM, "只支持GET请求");
            } else if (path.equals("/joke/list")) {
                long time = number(q, "time", null);
                List<JsonObject> older = new ArrayList<>();
                for (JsonObject joke : jokes) {
                    if (joke.get("unixtime").getAsLong() < time) older.add(joke);
                }
                result = page(older, q);
            } else if (path.equals("/joke/latest")) {
                result = page(jokes, q);
            } else if (path.equals("/joke/random")) {
                int count = (int) number(q, "count", 10L);
                List<JsonObject> shuffled = new ArrayList<>(jokes);
                Collections.shuffle(shuffled);
                JsonArray picks = new JsonArray();
                for (JsonObject joke : shuffled.subList(0, Math.min(count, shuffled.size()))) picks.add(joke);
                result = picks;
            } else if (path.equals("/news")) {
                JsonArray items = news.get(q.get("type"));
                if (items == null) throw new BadRequest(BAD_PARAM, "不支持的新闻类型: " + q.get("type"));
                JsonObject r = new JsonObject();
                r.addProperty("stat", "1");
                r.add("data", items);
                result = r;
            } else {
                status = 404;
                throw new BadRequest(NO_SUCH_API, "接口不存在: " + path);
            }
            reply.addProperty("error_code", 0);
            reply.addProperty("reason", "Success");
            reply.add("result", result);
        } catch (BadRequest e) {
            if (status == 200) status = 400;
            reply.addProperty("error_code", e.code);
            reply.addProperty("reason", e.getMessage());
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"data":[...]} holding page "page" (from 1) of "pagesize" items (default 10). */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q) throws BadRequest {
        long page = number(q, "page", null);
        long size = number(q, "pagesize", 10L);
        if (page < 1 || size < 1 || size > 50) throw new BadRequest(BAD_PARAM, "page或pagesize超出范围");
        JsonArray data = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(page * size, items.size()); i++) {
            JsonObject joke = items.get((int) i);
            JsonObject out = new JsonObject();
            out.add("content", joke.get("content"));
            out.add("unixtime", joke.get("unixtime"));
            out.add("updatetime", joke.get("updatetime"));
            data.add(out);
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    private static long number(Map<String, String> q, String name, Long missing) throws BadRequest {
        String v = q.get(name);
        if (v == null && missing != null) return missing;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new BadRequest(BAD_PARAM, "参数错误: " + name);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static class BadRequest extends Exception {
        final int code;

        BadRequest(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }
}
