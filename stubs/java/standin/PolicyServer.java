/*
 * Stand-in for the ad-policy server (the real one, AdConfig.baseHost + "/api/", can't be had). It
 * serves GET policy_advert_detail_v1, POST operate_policy_log and POST get_channel_info on
 * 127.0.0.1. Policies are read, at each request, from the directory it is given:
 * "adKey-<adKey>.json", else "adType-<adType>.json"; channel.json answers get_channel_info. Reports
 * are kept only when their sign checks out. Tests and the example start and stop it in their own
 * process.
 */
package standin;

import cn.lanlelin.quicklibrary.util.SignUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PolicyServer {

    private static final String[] SIGNED_FIELDS = {"action", "adKey", "adType", "leagueCodeId", "leagueType", "policyId", "userId"};

    private final File dir;
    private final List<Map<String, String>> policyRequests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;
    private ExecutorService executor;

    public PolicyServer(File dir) {
        this.dir = dir;
    }

    public PolicyServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "PolicyServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Map<String, String>> getPolicyRequests() {
        synchronized (policyRequests) {
            return new ArrayList<>(policyRequests);
        }
    }

    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && "/api/policy_advert_detail_v1".equals(path)) {
                policyDetail(exchange);
            } else if ("POST".equals(method) && "/api/operate_policy_log".equals(path)) {
                policyLog(exchange);
            } else if ("POST".equals(method) && "/api/get_channel_info".equals(path)) {
                answer(exchange, 200, "ok", new File(dir, "channel.json"), null);
            } else {
                answer(exchange, 404, "not found", null, null);
            }
        } catch (RuntimeException e) {
            answer(exchange, 500, String.valueOf(e), null, null);
        } finally {
            exchange.close();
        }
    }

    private void policyDetail(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        policyRequests.add(Collections.unmodifiableMap(query));
        File file = null;
        String adKey = query.get("adKey");
        String adType = query.get("adType");
        if (adKey != null && !adKey.isEmpty() && new File(dir, "adKey-" + adKey + ".json").isFile()) {
            file = new File(dir, "adKey-" + adKey + ".json");
        } else if (adType != null && new File(dir, "adType-" + adType + ".json").isFile()) {
            file = new File(dir, "adType-" + adType + ".json");
        }
        if (file == null) {
            answer(exchange, 200, "no policy", null, null);
        } else {
            answer(exchange, 200, "ok", file, null);
        }
    }

    private void policyLog(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> report = null;
        try {
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            report = new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            report = null;
        }
        if (report == null) {
            report = new LinkedHashMap<>();
        }
        Map<String, String> signed = new HashMap<>();
        for (String field : SIGNED_FIELDS) {
            signed.put(field, report.get(field));
        }
        String sign = report.get("sign");
        if (sign == null || !sign.equals(SignUtil.sign(signed))) {
            answer(exchange, 400, "sign error", null, null);
            return;
        }
        reports.add(Collections.unmodifiableMap(report));
        JsonObject data = new JsonObject();
        data.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        answer(exchange, 200, "ok", null, data);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * Sends {"code":status,"msg":msg} with "data" taken from the file when it exists, or from data.
     */
    private static void answer(HttpExchange exchange, int status, String msg, File file, JsonObject data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", status);
        json.addProperty("msg", msg);
        if (file != null && file.isFile()) {
            json.add("data", JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)));
        } else if (data != null) {
            json.add("data", data);
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
