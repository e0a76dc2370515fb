// Stand-in for the app's API server and the two Baidu web services (place search, street-view lookup); for tests and local runs.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Answers POST /api/&lt;method&gt; for every CommonApiService method, over users and orders kept in
 * memory and the configs, products, spots, countries, videos, places and panoramas of
 * standin-data.json. As the JVM's HTTP proxy it also answers the plain-http requests to
 * api.map.baidu.com (place search) and sv.map.baidu.com (street-view lookup).
 */
public class StandInServer {

    public static final int PORT = 18080;
    /**
     * The running server's markPaid, kept in the system properties as a JDK type so that every
     * class loader of this JVM (each Robolectric sandbox loads this class anew) finds the one server.
     */
    private static final String RUNNING_KEY = "server.StandInServer.markPaid";
    private static final String DATA_FILE = System.getProperty("standin.data", "stubs/server/server/standin-data.json");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();

    private StandInServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts the server on localhost:18080 once per JVM and routes plain-http requests through it.
     */
    public static void startForApp() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING_KEY) == null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
                    StandInServer server = new StandInServer(JsonParser.parseString(json).getAsJsonObject());
                    server.start();
                    System.getProperties().put(RUNNING_KEY, (Predicate<String>) server::pay);
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
            }
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(PORT));
        }
    }

    /**
     * Only for a test's own call: marks a pending order paid and grants its product's features to
     * the buyer. Returns false when there is no such pending order.
     */
    @SuppressWarnings("unchecked")
    public static boolean markPaid(String orderNo) {
        Predicate<String> pay = (Predicate<String>) System.getProperties().get(RUNNING_KEY);
        return pay != null && pay.test(orderNo);
    }

    private void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/api/", exchange -> {
            String method = exchange.getRequestURI().getPath().substring("/api/".length());
            String body = read(exchange.getRequestBody());
            String reply;
            synchronized (this) {
                try {
                    JsonObject request = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                    reply = gson.toJson(api(method, request, exchange.getRequestHeaders().getFirst("token")));
                } catch (RuntimeException e) {
                    reply = gson.toJson(error(400, "参数错误: " + e.getMessage()));
                }
            }
            reply(exchange, 200, reply);
        });
        // Baidu's place search service needs an access key with each request, but these two
        // handlers read no key, so a request with no key or with any key still gets results.
        server.createContext("/place/v2/search", exchange -> reply(exchange, 200, gson.toJson(placeSearch(query(exchange), false))));
        server.createContext("/place_abroad/v1/search", exchange -> reply(exchange, 200, gson.toJson(placeSearch(query(exchange), true))));
        server.createContext("/", exchange -> {
            Map<String, String> query = query(exchange);
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Host")).startsWith("sv.map.baidu.com") && "qsdata".equals(query.get("qt"))) {
                reply(exchange, 200, gson.toJson(panoramaLookup(query)));
            } else {
                reply(exchange, 404, "not found");
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private JsonObject api(String method, JsonObject request, String token) {
        String user = token == null ? null : tokens.get(token);
        switch (method) {
            case "configs":
                return ok(data.get("configs"));
            case "login": {
                JsonObject account = users.get(text(request, "userName"));
                if (account == null) {
                    return error(1001, "用户不存在");
                }
                return password(account).equals(text(request, "password")) ? ok(login(text(request, "userName"))) : error(1002, "密码错误");
            }
            case "registerLogin":
                return register(text(request, "userName"), text(request, "password"));
            case "sendSmsCode": {
                String phone = text(request, "phone");
                if (!phone.matches("1\\d{10}")) {
                    return error(1000, "手机号码格式不正确");
                }
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                System.out.println("[StandInServer] SMS code for " + phone + ": " + code);
                return ok(null);
            }
            case "registerBySmsCode": {
                String userName = text(request, "userName");
                if (!text(request, "code").equals(smsCodes.get(userName))) {
                    return error(1004, "验证码错误");
                }
                JsonObject reply = register(userName, text(request, "password"));
                if (reply.get("code").getAsInt() == 0) {
                    smsCodes.remove(userName);
                }
                return reply;
            }
            case "deleteUser":
                if (user == null) {
                    return error(401, "请先登录");
                }
                if (!password(users.get(user)).equals(text(request, "password"))) {
                    return error(1002, "密码错误");
                }
                users.remove(user);
                tokens.values().removeIf(user::equals);
                return ok(null);
            case "userFeatures":
                return user == null ? error(401, "请先登录") : ok(users.get(user).get("features"));
            case "productList":
                return ok(data.get("products"));
            case "confirmOrder":
                return user == null ? error(401, "请先登录") : confirmOrder(user, request);
            case "orderStatus": {
                JsonObject order = orders.get(text(request, "orderNo"));
                if (order == null || !order.get("userName").getAsString().equals(user)) {
                    return error(1007, "订单不存在");
                }
                JsonObject status = new JsonObject();
                status.addProperty("orderNo", order.get("orderNo").getAsString());
                status.addProperty("payStatus", order.get("payStatus").getAsString());
                return ok(status);
            }
            case "searchScenicSpot":
                return ok(page(data.getAsJsonArray("scenicSpots"), request, spot -> matches(spot, request)));
            case "countryList":
                return ok(data.get("countries"));
            case "getVideoSourceList":
                return ok(page(data.getAsJsonArray("videos"), request, video -> contains(video, "title", text(request, "keyword"))
                        && (text(request, "category").isEmpty() || text(request, "category").equals(text(video, "category")))));
            default:
                return error(404, "未知接口: " + method);
        }
    }

    private JsonObject register(String userName, String password) {
        if (userName.isEmpty() || password.isEmpty()) {
            return error(1000, "用户名或密码不能为空");
        }
        if (users.containsKey(userName)) {
            return error(1003, "用户已存在");
        }
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.add("features", new JsonArray());
        users.put(userName, account);
        return ok(login(userName));
    }

    private JsonObject login(String userName) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userName);
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("userName", userName);
        login.add("userFeatures", users.get(userName).get("features"));
        login.add("configs", data.get("configs"));
        return login;
    }

    private JsonObject confirmOrder(String user, JsonObject request) {
        JsonObject product = null;
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsLong() == request.get("productId").getAsLong()) {
                product = element.getAsJsonObject();
            }
        }
        String payType = text(request, "payType");
        if (product == null) {
            return error(1005, "商品不存在");
        }
        if (!payType.equals("WXPAY_APP") && !payType.equals("ALIPAY_APP")) {
            return error(1006, "不支持的支付方式");
        }
        String orderNo = "SO" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        JsonObject payData = new JsonObject();
        if (payType.equals("ALIPAY_APP")) {
            payData.addProperty("orderInfo", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + product.get("price").getAsString() + "&subject=" + text(product, "name"));
        } else {
            payData.addProperty("appid", data.getAsJsonObject("configs").get("wxappId").getAsString());
            payData.addProperty("partnerid", "standin");
            payData.addProperty("prepayid", "wx" + orderNo);
            payData.addProperty("package", "Sign=WXPay");
            payData.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            payData.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payData.addProperty("sign", Integer.toHexString((orderNo + payData).hashCode()));
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userName", user);
        order.addProperty("productId", product.get("id").getAsLong());
        order.addProperty("payStatus", "PENDING");
        orders.put(orderNo, order);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.addProperty("payStatus", "PENDING");
        reply.add("payData", payData);
        return ok(reply);
    }

    private synchronized boolean pay(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null || !order.get("payStatus").getAsString().equals("PENDING")) {
            return false;
        }
        order.addProperty("payStatus", "PAID");
        JsonObject account = users.get(order.get("userName").getAsString());
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (account != null && element.getAsJsonObject().get("id").getAsLong() == order.get("productId").getAsLong()) {
                for (JsonElement feature : element.getAsJsonObject().getAsJsonArray("productFeatures")) {
                    account.getAsJsonArray("features").add(grant(feature.getAsJsonObject()));
                }
            }
        }
        return true;
    }

    /** A user feature from a product feature, its validity counted from now. */
    private JsonObject grant(JsonObject productFeature) {
        JsonObject feature = new JsonObject();
        feature.addProperty("feature", text(productFeature, "feature"));
        boolean limitExpireTime = productFeature.has("limitExpireTime") && productFeature.get("limitExpireTime").getAsBoolean();
        feature.addProperty("limitExpireTime", limitExpireTime);
        if (limitExpireTime) {
            Calendar expire = Calendar.getInstance();
            String unit = text(productFeature, "expireUnit");
            expire.add(unit.equals("YEAR") ? Calendar.YEAR : unit.equals("MONTH") ? Calendar.MONTH : Calendar.DAY_OF_MONTH,
                    productFeature.get("expireLength").getAsInt());
            feature.addProperty("expireTime", expire.getTimeInMillis());
        }
        boolean limitAmount = productFeature.has("limitAmount") && productFeature.get("limitAmount").getAsBoolean();
        feature.addProperty("limitAmount", limitAmount);
        if (limitAmount) {
            feature.addProperty("amount", productFeature.get("amount").getAsInt());
        }
        return feature;
    }

    /** An unset filter (absent, empty or a countryId of 0) does not filter. */
    private static boolean matches(JsonObject spot, JsonObject request) {
        String keyword = text(request, "keyword").trim();
        boolean keywordMatches = contains(spot, "title", keyword) || contains(spot, "name", keyword) || contains(spot, "description", keyword);
        String tag = text(request, "tag");
        long countryId = request.has("countryId") ? request.get("countryId").getAsLong() : 0;
        return keywordMatches && (tag.isEmpty() || tag.equals(text(spot, "tags")))
                && (!request.has("international") || request.get("international").getAsBoolean() == spot.get("international").getAsBoolean())
                && (!request.has("userUpload") || request.get("userUpload").getAsBoolean() == spot.get("userUpload").getAsBoolean())
                && (countryId <= 0 || countryId == spot.get("countryId").getAsLong());
    }

    /** {"content":[...],"totalElements":n} for pageIndex (from 0) and pageSize (20 when unset). */
    private static JsonObject page(JsonArray items, JsonObject request, Predicate<JsonObject> filter) {
        int pageIndex = request.has("pageIndex") ? request.get("pageIndex").getAsInt() : 0;
        int pageSize = request.has("pageSize") && request.get("pageSize").getAsInt() > 0 ? request.get("pageSize").getAsInt() : 20;
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (filter.test(item.getAsJsonObject())) {
                found.add(item);
            }
        }
        JsonArray content = new JsonArray();
        for (int i = pageIndex * pageSize; i >= 0 && i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
            content.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalElements", found.size());
        return page;
    }

    /**
     * Baidu place search: query over name, address and tag, paged from 0. Places in the region's
     * city come first; with city_limit=true only they come.
     */
    private JsonObject placeSearch(Map<String, String> query, boolean abroad) {
        JsonObject reply = new JsonObject();
        String keyword = query.getOrDefault("query", "").trim();
        if (keyword.isEmpty()) {
            reply.addProperty("status", 2);
            reply.addProperty("message", "Parameter Invalid");
            return reply;
        }
        String region = query.getOrDefault("region", "").trim();
        JsonArray found = new JsonArray();
        JsonArray elsewhere = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            String city = text(place, "city");
            if (place.get("abroad").getAsBoolean() == abroad
                    && (contains(place, "name", keyword) || contains(place, "address", keyword) || contains(place, "tag", keyword))) {
                JsonObject result = place.deepCopy();
                result.remove("abroad");
                boolean inRegion = region.isEmpty() || region.equals("全国") || city.contains(region) || (!city.isEmpty() && region.contains(city));
                (inRegion ? found : elsewhere).add(result);
            }
        }
        if (!"true".equals(query.get("city_limit"))) {
            found.addAll(elsewhere);
        }
        JsonObject request = new JsonObject();
        request.addProperty("pageIndex", parse(query.get("page_num"), 0));
        request.addProperty("pageSize", parse(query.get("page_size"), 10));
        reply.addProperty("status", 0);
        reply.addProperty("message", "ok");
        reply.add("result", page(found, request, place -> true).get("content"));
        return reply;
    }

    /** Street-view lookup: the panorama nearest to the plane coordinates x/y. */
    private JsonObject panoramaLookup(Map<String, String> query) {
        double x = parse(query.get("x"), 0);
        double y = parse(query.get("y"), 0);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("panoramas")) {
            JsonObject pano = element.getAsJsonObject();
            double distance = Math.hypot(pano.get("x").getAsDouble() - x, pano.get("y").getAsDouble() - y);
            if (distance < best) {
                best = distance;
                nearest = pano;
            }
        }
        JsonArray content = new JsonArray();
        if (nearest != null) {
            JsonObject id = new JsonObject();
            id.addProperty("ID", nearest.get("id").getAsString());
            content.add(id);
        }
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = error(0, "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String password(JsonObject account) {
        return account.get("password").getAsString();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean contains(JsonObject object, String key, String part) {
        return part.isEmpty() || text(object, key).contains(part);
    }

    private static int parse(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
