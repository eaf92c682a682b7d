/*
 * Backend stand-in: the app's servers cannot be had here, so this small server answers every path
 * the app calls, over HTTP on 80 and HTTPS on 443, for all the hosts that the code names (the JVM
 * resolves them to this machine through stubs/hosts). It keeps users, codes, tokens and bindings in
 * memory, seeded from stubs/data.json, and computes each reply from the request and that store:
 * 200 with {"ReObj": ...}, or {"TotalCount": n, "ArrayList": [...]} for paged lists; refusals are
 * 400 with {"ReObj": null, "Message": "..."}. A sent code is printed on the console.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** The running server's store, kept in a system property so that every class loader finds it. */
    private static final String STORE = "stub.backend.store";
    private static final String API = "/api/v1/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Object> store;
    private final Random random = new Random();

    /** A request the server turns down, with the message the app shows. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private Backend(Map<String, Object> store) {
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on 80 and 443");
    }

    /**
     * Starts the server once in this JVM and returns its store: the seed data's lists by name
     * ("users", "communities", ...), "codes" (mobile to the last code sent), "clientVersion"
     * (the newest client, or null) and "cleartext" (the API paths asked for over plain HTTP).
     */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> start() throws Exception {
        Object running = System.getProperties().get(STORE);
        if (running != null) {
            return (Map<String, Object>) running;
        }
        Backend backend = new Backend(readSeed());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        System.getProperties().put(STORE, backend.store);
        return backend.store;
    }

    private static Map<String, Object> readSeed() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("stub.data", "stubs/data.json"))) {
            Map<String, Object> seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            seed.put("codes", new HashMap<String, String>());
            seed.put("cleartext", java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<String>()));
            return java.util.Collections.synchronizedMap(seed);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/download/")) {
                send(exchange, 200, download(), "application/vnd.android.package-archive");
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                ((java.util.Set<String>) store.get("cleartext")).add(path.substring(API.length()));
            }
            Map<String, Object> body = new HashMap<>();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (raw.length > 0) {
                body = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            }
            Object reply;
            synchronized (store) {
                reply = route(exchange.getRequestMethod(), path.substring(API.length()), query(exchange.getRequestURI().getRawQuery()),
                        body, exchange.getRequestHeaders().getFirst("AccessToken"));
            }
            if (!(reply instanceof Page)) {
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("ReObj", reply);
                reply = envelope;
            }
            send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Refusal refusal) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("ReObj", null);
            envelope.put("Message", refusal.getMessage());
            send(exchange, 400, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"ReObj\":null,\"Message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private Object route(String method, String path, Map<String, String> query, Map<String, Object> body, String token) throws Refusal {
        String[] parts = path.split("/");
        switch (parts[0] + "/" + parts[1]) {
            case "clinet_version/newest":
                return store.get("clientVersion");
            case "accesstoken/login":
                return login(body);
            case "accesstoken/send":
                return sendCode(str(body, "mobile"), str(body, "type"));
            case "accesstoken/register":
                return register(body);
            case "accesstoken/pwd":
                return resetPassword(body);
            case "accesstoken/certified":
                return certify(body);
            case "position/community_search":
                return project(list("communities"), "Id", "Name", "Address", "ServerTel", "Logo", "IsSupportQRCode");
            case "position/bldg_list":
                return project(children(list("communities"), "buildings", parts[2]), "Id", "Name");
            case "position/unit_list":
                return project(children(allOf("buildings"), "units", parts[2]), "Id", "Name");
            case "position/room_list":
                return project(children(allOf("units"), "rooms", parts[2]), "Id", "Name");
            case "owner_room/qrcode":
                return qrCode(userByToken(token), query.get("roomId"));
            case "owner_room/unit_manager":
                return unitManager(parts[2]);
            case "communtiy/navis":
                return menus(token);
            case "banner/banners":
                return list("banners");
            case "notice/all":
                List<Map<String, Object>> notices = new ArrayList<>();
                for (Map<String, Object> notice : list("notices")) {
                    if (!"true".equals(query.get("isTop")) || Boolean.TRUE.equals(notice.get("IsTop"))) {
                        notices.add(notice);
                    }
                }
                return page(notices, parts[2], parts[3]);
            case "activity/index":
                List<Map<String, Object>> activities = new ArrayList<>();
                for (Map<String, Object> activity : list("activities")) {
                    if (String.valueOf(activity.get("Type")).equals(query.get("type"))) {
                        activities.add(activity);
                    }
                }
                return activities;
            case "topic/hot":
                return hotTopics(parts[3], parts[4]);
            case "topic/list":
                List<Map<String, Object>> topics = new ArrayList<>(list("topics"));
                topics.sort(Comparator.comparing((Map<String, Object> topic) -> str(topic, "AddTime")).reversed());
                return page(topics, parts[2], parts[3]);
            case "topic/group_list":
                return list("groups");
            default:
                throw new Refusal("接口不存在：" + method + " " + path);
        }
    }

    private Map<String, Object> login(Map<String, Object> body) throws Refusal {
        Map<String, Object> user;
        if ("2".equals(str(body, "Type"))) {
            user = userByToken(str(body, "AccessToken"));
        } else {
            user = userByMobile(str(body, "LoginName"));
            if (user == null || !str(user, "Password").equals(str(body, "PassWord"))) {
                throw new Refusal("账号或密码错误");
            }
            user.putIfAbsent("AccessToken", UUID.randomUUID().toString());
        }
        return publicUser(user);
    }

    /** type 2 asks for a registration code, type 1 for a password reset code. */
    private Object sendCode(String mobile, String type) throws Refusal {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号码格式不正确");
        }
        boolean registered = userByMobile(mobile) != null;
        if ("2".equals(type) && registered) {
            throw new Refusal("该手机号已注册");
        }
        if ("1".equals(type) && !registered) {
            throw new Refusal("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes().put(mobile, code);
        System.out.println("Backend stand-in: code " + code + " sent to " + mobile);
        return true;
    }

    private void checkCode(Map<String, Object> body) throws Refusal {
        String mobile = str(body, "Mobile");
        String code = codes().get(mobile);
        if (code == null || !code.equals(str(body, "VerifyCode"))) {
            throw new Refusal("验证码错误");
        }
        codes().remove(mobile);
    }

    private Map<String, Object> register(Map<String, Object> body) throws Refusal {
        if (userByMobile(str(body, "Mobile")) != null) {
            throw new Refusal("该手机号已注册");
        }
        checkCode(body);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("Id", UUID.randomUUID().toString());
        user.put("Mobile", str(body, "Mobile"));
        user.put("NickName", str(body, "NickName"));
        user.put("Password", str(body, "Password"));
        user.put("State", 1L);
        user.put("AccessToken", UUID.randomUUID().toString());
        user.put("OwnerRoom", null);
        list("users").add(user);
        return publicUser(user);
    }

    private Object resetPassword(Map<String, Object> body) throws Refusal {
        Map<String, Object> user = userByMobile(str(body, "Mobile"));
        if (user == null) {
            throw new Refusal("该手机号未注册");
        }
        checkCode(body);
        user.put("Password", str(body, "Password"));
        return true;
    }

    /** Records the submitted flat on its user as waiting for approval (room State 0). */
    private Object certify(Map<String, Object> body) throws Refusal {
        Map<String, Object> user = userByMobile(str(body, "Mobile"));
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        Map<String, Object> community = null;
        for (Map<String, Object> candidate : list("communities")) {
            if (str(candidate, "Id").equals(str(body, "CommunityId"))) {
                community = candidate;
            }
        }
        if (community == null || children(community, "buildings").stream()
                .noneMatch(building -> str(building, "Id").equals(str(body, "BldgId")))) {
            throw new Refusal("房屋信息不存在");
        }
        Map<String, Object> room = new LinkedHashMap<>();
        for (String key : new String[]{"CommunityId", "CommunityName", "BldgName", "UnitName", "RoomId", "RoomName", "IdCardNo"}) {
            room.put(key, body.get(key));
        }
        room.put("Type", Long.parseLong(str(body, "type")));
        room.put("TypeName", body.get("typeName"));
        room.put("ServerTel", community.get("ServerTel"));
        room.put("State", 0L);
        room.put("Reason", null);
        user.put("Name", body.get("Name"));
        user.put("IdCardNo", body.get("IdCardNo"));
        user.put("OwnerRoom", room);
        return true;
    }

    /** A visitor pass for the user's approved flat, valid today. */
    private String qrCode(Map<String, Object> user, String roomId) throws Refusal {
        Map<?, ?> room = (Map<?, ?>) user.get("OwnerRoom");
        if (room == null || !String.valueOf(room.get("RoomId")).equals(roomId) || ((Number) room.get("State")).intValue() != 1) {
            throw new Refusal("房屋未通过认证，无法生成通行码");
        }
        String day = LocalDate.now().toString();
        return "https://m.community.example/visitor/pass?roomId=" + roomId + "&date=" + day + "&sign=" + sign(roomId + day + user.get("Id"));
    }

    private Object unitManager(String roomId) throws Refusal {
        for (Map<String, Object> unit : allOf("units")) {
            for (Map<String, Object> room : children(unit, "rooms")) {
                if (str(room, "Id").equals(roomId)) {
                    return unit.get("manager");
                }
            }
        }
        throw new Refusal("未找到单元管家");
    }

    /** The menus of the signed-in user's community, and those of every community, by Sort. */
    private List<Map<String, Object>> menus(String token) throws Refusal {
        Map<?, ?> room = (Map<?, ?>) userByToken(token).get("OwnerRoom");
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> menu : list("menus")) {
            String community = str(menu, "CommunityId");
            if (community == null || community.isEmpty() || (room != null && community.equals(room.get("CommunityId")))) {
                menus.add(menu);
            }
        }
        menus.sort(Comparator.comparing(menu -> str(menu, "Sort")));
        return menus;
    }

    /** The topics most liked and commented first, in the hot-list form. */
    private Page hotTopics(String page, String size) {
        List<Map<String, Object>> topics = new ArrayList<>(list("topics"));
        topics.sort(Comparator.comparingLong((Map<String, Object> topic) -> num(topic, "Laud") + num(topic, "Comment")).reversed());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Map<String, Object> topic : topics) {
            Map<String, Object> item = project(List.of(topic), "Id", "OwnerId", "ShortContent", "AddTime", "HeadUrl").get(0);
            item.put("OwnerNam", topic.get("OwnerName"));
            item.put("FirstImageUrl", str(topic, "ImagesUrl").split(",")[0]);
            item.put("Laud", String.valueOf(topic.get("Laud")));
            item.put("Hits", String.valueOf(topic.get("Hits")));
            item.put("Comment", String.valueOf(topic.get("Comment")));
            hot.add(item);
        }
        return page(hot, page, size);
    }

    /** The bytes of the published client's package, PackageSize long. */
    private byte[] download() throws Refusal {
        Map<?, ?> version = (Map<?, ?>) store.get("clientVersion");
        if (version == null) {
            throw new Refusal("没有可下载的版本");
        }
        byte[] name = String.valueOf(version.get("VersionName")).getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[((Number) version.get("PackageSize")).intValue()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }

    /** A paged list: page is 1-based. */
    static class Page extends LinkedHashMap<String, Object> {
    }

    private static Page page(List<Map<String, Object>> all, String page, String size) {
        int count = Integer.parseInt(size);
        int from = Math.min(all.size(), (Integer.parseInt(page) - 1) * count);
        Page reply = new Page();
        reply.put("TotalCount", all.size());
        reply.put("ArrayList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + count))));
        return reply;
    }

    private Map<String, Object> userByToken(String token) throws Refusal {
        for (Map<String, Object> user : list("users")) {
            if (token != null && token.equals(user.get("AccessToken"))) {
                return user;
            }
        }
        throw new Refusal("登录已失效，请重新登录");
    }

    private Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> user : list("users")) {
            if (mobile != null && mobile.equals(user.get("Mobile"))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("Password");
        return copy;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> codes() {
        return (Map<String, String>) store.get("codes");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) store.get(name);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> parent, String name) {
        Object children = parent.get(name);
        return children == null ? new ArrayList<>() : (List<Map<String, Object>>) children;
    }

    /** The children under name of the parent whose Id is id (none for an unknown id). */
    private static List<Map<String, Object>> children(List<Map<String, Object>> parents, String name, String id) {
        for (Map<String, Object> parent : parents) {
            if (str(parent, "Id").equals(id)) {
                return children(parent, name);
            }
        }
        return new ArrayList<>();
    }

    /** Every building ("buildings") or unit ("units") of every community. */
    private List<Map<String, Object>> allOf(String level) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> community : list("communities")) {
            for (Map<String, Object> building : children(community, "buildings")) {
                if (level.equals("buildings")) {
                    found.add(building);
                } else {
                    found.addAll(children(building, "units"));
                }
            }
        }
        return found;
    }

    private static List<Map<String, Object>> project(List<Map<String, Object>> items, String... keys) {
        List<Map<String, Object>> projected = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (String key : keys) {
                copy.put(key, item.get(key));
            }
            projected.add(copy);
        }
        return projected;
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static long num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
