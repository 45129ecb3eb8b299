package stubs;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the canteen API server (the app's backend, which is not available here). It serves
 * every endpoint the app calls with real logic over the data file stubs/data/canteens.json:
 * users with SMS codes (its SMS gateway prints each code and keeps it for lastCode), login tokens,
 * canteens near a point, search, time slots, orders with stock and prices, payment parameters,
 * favourites, and the avatar upload. Answers carry status "1" (ok), "0" with msg, or "-1" for an
 * unknown token. It listens over HTTPS only, on 127.0.0.1:443, with the key
 * the build makes (system property stub.keystore); the hosts file stubs/hosts points the app's
 * host names here. Times are Unix seconds.
 */
public class ApiServer {
    private static ApiServer running;
    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();
    private static final int PAGE_SIZE = 10;

    private final JsonObject data;
    private final Map<String, JsonObject> supplies = new LinkedHashMap<>();
    private final Map<String, JsonObject> wmenus = new LinkedHashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> favorites = new ArrayList<>();
    private final File uploads;
    private HttpsServer https;

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubs/canteens.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("supplies")) {
            JsonObject s = e.getAsJsonObject();
            supplies.put(s.get("supply_id").getAsString(), s);
            for (JsonElement m : s.getAsJsonArray("menus")) {
                JsonObject menu = m.getAsJsonObject();
                for (JsonElement day : menu.getAsJsonArray("days")) {
                    JsonObject w = new JsonObject();
                    w.addProperty("wmenu_id", menu.get("menu_id").getAsString() + day.getAsInt());
                    w.addProperty("wmenu_supply_id", s.get("supply_id").getAsString());
                    w.addProperty("wmenu_menu_id", menu.get("menu_id").getAsString());
                    w.addProperty("wmenu_day", day.getAsString());
                    w.addProperty("wmenu_enable", "1");
                    w.add("menu", menu);
                    wmenus.put(w.get("wmenu_id").getAsString(), w);
                }
            }
        }
        uploads = Files.createTempDirectory("stub-uploads").toFile();
    }

    /** Starts the one server of this JVM (again only if it was stopped). */
    public static synchronized ApiServer start() throws Exception {
        if (running == null) {
            ApiServer s = new ApiServer();
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.https.createContext("/", s::handle);
            s.https.start();
            running = s;
        }
        return running;
    }

    /** Stops the server; its users, orders and favourites go with it. */
    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running = null;
        }
    }

    private static SSLContext tls() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The last SMS code the gateway sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The folder the avatar uploads are stored in. */
    public File uploads() {
        return uploads;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int code = 200;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                if (path.equals("/users/image")) {
                    answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                } else {
                    Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                    p.putAll(form(new String(raw, StandardCharsets.UTF_8)));
                    answer = route(path, p);
                }
            }
            if (answer == null) {
                code = 404;
                answer = status("0", "not found");
            }
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/users/adlist": return ok(data.get("ads"));
            case "/users/code": return sendCode(p.get("phone"), p.get("type"));
            case "/users/register": return register(p);
            case "/users/login": return login(p.get("phone"), p.get("passwd"));
            case "/users/checkcode": return codeMatches(p) ? ok(null) : status("0", "验证码错误");
            case "/users/forgot": return forgot(p);
            case "/supplies/near": return ok(near(num(p.get("lat")), num(p.get("lng")), null));
            case "/supplies/search": return search(p);
            case "/supplies/detail": return detail(p.get("supply_id"), p.get("token"));
            case "/weekmenu/list_by_day": return weekmenu(p.get("supply_id"), p.get("day"));
            default: break;
        }
        Map<String, Object> user = tokens.containsKey(p.get("token")) ? users.get(tokens.get(p.get("token"))) : null;
        if (user == null) {
            return status("-1", "请重新登录");
        }
        switch (path) {
            case "/users/changepasswd": return changePassword(user, p.get("old"), p.get("passwd"));
            case "/users/edit": return edit(user, p);
            case "/supplies/timer_status": return timerStatus(p.get("supply_id"), p.get("date"), (int) num(p.get("order_num")));
            case "/orders/create": return createOrder(user, p);
            case "/orders/list_by_status": return listOrders(user, p.get("status"), (int) num(p.get("page")));
            case "/orders/detail": return withOrder(user, p.get("order_id"), null);
            case "/orders/edit": return withOrder(user, p.get("order_id"), p.get("data[order_status]"));
            case "/orders/pay": return pay(user, p.get("order_id"), p.get("type"));
            case "/favorites/list": return ok(userFavorites(user));
            case "/favorites/create": return createFavorite(user, p.get("supply_id"));
            case "/favorites/delete": return deleteFavorite(user, p.get("supply_id"));
            default: return null;
        }
    }

    // ---- users ----

    private Object sendCode(String phone, String type) {
        if (phone == null || !phone.matches("\\d{11}")) return status("0", "手机号码格式不正确");
        boolean registered = findUser(phone) != null;
        if ("3".equals(type) && !registered) return status("0", "该手机号未注册");
        if (!"3".equals(type) && registered) return status("0", "该手机号已注册");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub sms] to " + phone + ": code " + code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(Map<String, String> p) {
        return p.get("code") != null && p.get("code").equals(codes.get(p.get("phone")));
    }

    private Object register(Map<String, String> p) {
        if (!codeMatches(p)) return status("0", "验证码错误");
        if (findUser(p.get("phone")) != null) return status("0", "该手机号已注册");
        if (p.get("passwd") == null || p.get("passwd").isEmpty()) return status("0", "密码不能为空");
        codes.remove(p.get("phone"));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", users.size() + 1);
        u.put("user_account", p.get("phone"));
        u.put("user_phone", p.get("phone"));
        u.put("user_passwd", sha1(p.get("passwd")));
        u.put("user_nickname", "用户" + p.get("phone").substring(7));
        u.put("user_ava", "");
        u.put("user_enable", "1");
        u.put("user_date", now());
        users.put(p.get("phone"), u);
        return ok(publicUser(u));
    }

    private Object login(String phone, String passwd) {
        Map<String, Object> u = findUser(phone);
        if (u == null || passwd == null || !sha1(passwd).equals(u.get("user_passwd"))) {
            return status("0", "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(phone);
        tokens.put(token, phone);
        u.put("user_token", token);
        u.put("user_login_time", now());
        return ok(publicUser(u));
    }

    private Object forgot(Map<String, String> p) {
        Map<String, Object> u = findUser(p.get("phone"));
        if (u == null || !codeMatches(p)) return status("0", "验证码错误");
        if (p.get("passwd") == null || p.get("passwd").isEmpty()) return status("0", "密码不能为空");
        codes.remove(p.get("phone"));
        u.put("user_passwd", sha1(p.get("passwd")));
        return ok(null);
    }

    private Object changePassword(Map<String, Object> u, String old, String passwd) {
        if (old == null || !sha1(old).equals(u.get("user_passwd"))) return status("0", "原密码错误");
        if (passwd == null || passwd.isEmpty()) return status("0", "密码不能为空");
        u.put("user_passwd", sha1(passwd));
        return ok(null);
    }

    private Object edit(Map<String, Object> u, Map<String, String> p) {
        String nickname = p.get("data[user_nickname]");
        String ava = p.get("data[user_ava]");
        if (nickname == null && ava == null) return status("0", "没有要修改的内容");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) return status("0", "昵称不能为空");
            u.put("user_nickname", nickname.trim());
        }
        if (ava != null) u.put("user_ava", ava);
        return ok(publicUser(u));
    }

    private Object upload(String contentType, byte[] raw) {
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] image = null;
        String token = null;
        if (boundary != null) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                if (head.contains("name=\"img\"")) image = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("name=\"token\"")) token = content;
            }
        }
        if (image == null || image.length == 0) return status("0", "没有图片");
        if (!tokens.containsKey(token)) return status("-1", "请重新登录");
        String name = "upload/" + UUID.randomUUID() + ".jpg";
        try {
            Files.write(new File(uploads, name.substring("upload/".length())).toPath(), image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", name);
        return answer;
    }

    private Map<String, Object> findUser(String phone) {
        return phone == null ? null : users.get(phone);
    }

    private static Map<String, Object> publicUser(Map<String, Object> u) {
        Map<String, Object> copy = new LinkedHashMap<>(u);
        copy.remove("user_passwd");
        return copy;
    }

    // ---- canteens ----

    private List<JsonObject> near(double lat, double lng, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : supplies.values()) {
            if (keyword != null && !matches(s, keyword)) continue;
            JsonObject c = supplyJson(s);
            c.addProperty("distance", Math.round(DistanceUtil.getDistance(new LatLng(lat, lng),
                    new LatLng(s.get("supply_lat").getAsDouble(), s.get("supply_lng").getAsDouble()))));
            list.add(c);
        }
        list.sort(Comparator.comparingDouble(c -> c.get("distance").getAsDouble()));
        return list;
    }

    private boolean matches(JsonObject s, String keyword) {
        if (s.get("supply_name").getAsString().contains(keyword) || s.get("supply_tags").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement m : s.getAsJsonArray("menus")) {
            if (m.getAsJsonObject().get("menu_name").getAsString().contains(keyword)) return true;
        }
        return false;
    }

    private Object search(Map<String, String> p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        if (keyword.isEmpty()) return status("0", "请输入关键字");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("supplies", near(num(p.get("lat")), num(p.get("lng")), keyword));
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonObject w : wmenus.values()) {
            if (w.getAsJsonObject("menu").get("menu_name").getAsString().contains(keyword)) dishes.add(wmenuJson(w));
        }
        result.put("wmenus", dishes);
        return ok(result);
    }

    private Object detail(String supplyId, String token) {
        JsonObject s = supplies.get(supplyId);
        if (s == null) return status("0", "餐厅不存在");
        JsonObject c = supplyJson(s);
        Map<String, Object> user = tokens.containsKey(token) ? users.get(tokens.get(token)) : null;
        c.addProperty("isfav", user != null && findFavorite(user, supplyId) != null ? 1 : 0);
        return ok(c);
    }

    private Object weekmenu(String supplyId, String day) {
        if (!supplies.containsKey(supplyId)) return status("0", "餐厅不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : wmenus.values()) {
            if (w.get("wmenu_supply_id").getAsString().equals(supplyId) && w.get("wmenu_day").getAsString().equals(day)) {
                list.add(wmenuJson(w));
            }
        }
        return ok(list);
    }

    private JsonObject supplyJson(JsonObject s) {
        JsonObject c = s.deepCopy();
        c.remove("menus");
        c.addProperty("supply_address", c.get("supply_address2").getAsString());
        return c;
    }

    private JsonObject wmenuJson(JsonObject w) {
        JsonObject c = w.deepCopy();
        c.addProperty("wmenu_store", store(w.get("wmenu_id").getAsString()));
        JsonObject menu = c.getAsJsonObject("menu");
        menu.remove("days");
        menu.remove("store");
        menu.addProperty("menu_supply_id", w.get("wmenu_supply_id").getAsString());
        menu.addProperty("menu_imgs", "menu/" + menu.get("menu_id").getAsString() + ".jpg");
        menu.addProperty("menu_enable", "1");
        return c;
    }

    private int store(String wmenuId) {
        int total = wmenus.get(wmenuId).getAsJsonObject("menu").get("store").getAsInt();
        return total - sold.getOrDefault(wmenuId, 0);
    }

    // ---- time slots and orders ----

    /** Each supply timer "HH:mm-HH:mm" gives half-hour slots; a slot holds slot_capacity dishes. */
    private Object timerStatus(String supplyId, String date, int orderNum) {
        JsonObject s = supplies.get(supplyId);
        if (s == null) return status("0", "餐厅不存在");
        int capacity = data.get("slot_capacity").getAsInt();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement t : s.getAsJsonArray("supply_timer")) {
            String[] range = t.getAsString().split("-");
            List<Map<String, Object>> children = new ArrayList<>();
            for (int m = minutes(range[0]); m < minutes(range[1]); m += 30) {
                String slot = String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60);
                int taken = 0;
                for (Map<String, Object> o : orders) {
                    if (o.get("order_supply_id").equals(supplyId) && o.get("order_come").equals(date + " " + slot)
                            && (int) o.get("order_status") != 3) {
                        taken += (int) o.get("order_items");
                    }
                }
                Map<String, Object> st = new LinkedHashMap<>();
                st.put("status", taken >= capacity ? 2 : taken + orderNum > capacity ? 1 : 0);
                st.put("num", taken);
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("timer", slot);
                child.put("status", st);
                children.add(child);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("timer", t.getAsString());
            group.put("childrens", children);
            groups.add(group);
        }
        return ok(groups);
    }

    private Object createOrder(Map<String, Object> user, Map<String, String> p) {
        JsonObject s = supplies.get(p.get("supply_id"));
        if (s == null) return status("0", "餐厅不存在");
        String way = p.get("order_way");
        if (!Arrays.asList(s.get("supply_ways").getAsString().split(",")).contains(way)) return status("0", "不支持该就餐方式");
        if ("2".equals(way) && (p.get("order_address") == null || p.get("order_address").isEmpty())) {
            return status("0", "请填写收货地址");
        }
        if (p.get("order_come") == null || !p.get("order_come").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            return status("0", "请选择上门时间");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("items[")) {
                counts.put(e.getKey().substring(6, e.getKey().length() - 1), Integer.parseInt(e.getValue()));
            }
        }
        if (counts.isEmpty()) return status("0", "至少选择一个菜");
        List<Map<String, Object>> items = new ArrayList<>();
        double price = 0;
        int total = 0;
        int orderId = orders.size() + 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject w = wmenus.get(e.getKey());
            if (w == null || !w.get("wmenu_supply_id").getAsString().equals(p.get("supply_id")) || e.getValue() <= 0) {
                return status("0", "菜品不存在");
            }
            JsonObject menu = w.getAsJsonObject("menu");
            if (store(e.getKey()) < e.getValue()) return status("0", menu.get("menu_name").getAsString() + "库存不足");
            double unit = menu.get("menu_price").getAsDouble();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("item_id", orderId + "-" + e.getKey());
            item.put("item_order_id", String.valueOf(orderId));
            item.put("item_menu_id", menu.get("menu_id").getAsString());
            item.put("item_name", menu.get("menu_name").getAsString());
            item.put("item_price", unit);
            item.put("item_tprice", unit * e.getValue());
            item.put("item_num", e.getValue());
            item.put("item_date", now());
            items.add(item);
            price += unit * e.getValue();
            total += e.getValue();
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) sold.merge(e.getKey(), e.getValue(), Integer::sum);
        boolean box = "1".equals(p.get("order_box")) || s.get("supply_mustbox").getAsInt() == 1;
        if (box) price += data.get("box_fee").getAsDouble();
        String day = p.get("order_come").substring(0, 10);
        int daysn = 1;
        for (Map<String, Object> o : orders) {
            if (o.get("order_supply_id").equals(p.get("supply_id")) && ((String) o.get("order_come")).startsWith(day)) daysn++;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_id", String.valueOf(orderId));
        o.put("order_user_id", String.valueOf(user.get("user_id")));
        o.put("items", items);
        o.put("order_items", total);
        o.put("order_price", Math.round(price * 100) / 100.0);
        o.put("order_way", way);
        o.put("order_supply_id", p.get("supply_id"));
        o.put("order_box", box ? "1" : "0");
        o.put("order_date", now());
        o.put("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Calendar.getInstance().getTime())
                + String.format(Locale.ROOT, "%06d", orderId));
        o.put("order_come", p.get("order_come"));
        o.put("order_daysn", daysn);
        o.put("order_update", now());
        o.put("order_status", 0);
        o.put("order_address", p.get("order_address"));
        orders.add(o);
        Map<String, Object> orderData = new LinkedHashMap<>();
        orderData.put("order", orderJson(o));
        orderData.put("supply", supplyJson(s));
        return ok(orderData);
    }

    private Map<String, Object> orderJson(Map<String, Object> o) {
        Map<String, Object> copy = new LinkedHashMap<>(o);
        Map<String, Object> owner = findUserById(o.get("order_user_id"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_nickname", owner.get("user_nickname"));
        user.put("user_phone", owner.get("user_phone"));
        copy.put("user", user);
        copy.put("supply", supplyJson(supplies.get(o.get("order_supply_id"))));
        return copy;
    }

    private Map<String, Object> findUserById(Object id) {
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(u.get("user_id")).equals(String.valueOf(id))) return u;
        }
        return null;
    }

    private Object listOrders(Map<String, Object> user, String status, int page) {
        if (status == null || page < 1) return status("0", "参数错误");
        List<String> wanted = Arrays.asList(status.split(","));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (o.get("order_user_id").equals(String.valueOf(user.get("user_id")))
                    && wanted.contains(String.valueOf(o.get("order_status")))) {
                mine.add(orderJson(o));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
        return ok(mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)));
    }

    /** Reads the user's order, or with a new status (3, cancelling an unpaid order) edits it. */
    private Object withOrder(Map<String, Object> user, String orderId, String newStatus) {
        Map<String, Object> o = findOrder(user, orderId);
        if (o == null) return status("0", "订单不存在");
        if (newStatus != null) {
            if (!"3".equals(newStatus) || (int) o.get("order_status") != 0) return status("0", "订单状态不可修改");
            o.put("order_status", 3);
            o.put("order_update", now());
            for (Object item : (List<?>) o.get("items")) {
                Map<?, ?> it = (Map<?, ?>) item;
                String wmenuId = ((String) it.get("item_id")).substring(orderId.length() + 1);
                sold.merge(wmenuId, -(int) it.get("item_num"), Integer::sum);
            }
        }
        return ok(orderJson(o));
    }

    private Map<String, Object> findOrder(Map<String, Object> user, String orderId) {
        for (Map<String, Object> o : orders) {
            if (o.get("order_id").equals(orderId) && o.get("order_user_id").equals(String.valueOf(user.get("user_id")))) return o;
        }
        return null;
    }

    /** type 0: Alipay's signed order string; type 1: WeChat's pay parameters. */
    private Object pay(Map<String, Object> user, String orderId, String type) {
        Map<String, Object> o = findOrder(user, orderId);
        if (o == null) return status("0", "订单不存在");
        if ((int) o.get("order_status") != 0) return status("0", "订单不可支付");
        String subject = supplies.get(o.get("order_supply_id")).get("supply_name").getAsString();
        String fee = String.format(Locale.ROOT, "%.2f", (double) o.get("order_price"));
        if ("1".equals(type)) {
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("appid", "stub-app");
            param.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            param.put("packages", "Sign=WXPay");
            param.put("partnerid", "stub-partner");
            // The prepay id is built locally from the order number; with WeChat Pay it comes back
            // from WeChat's unified order call.
            param.put("prepayid", "wx" + o.get("order_sn"));
            param.put("timestamp", now());
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> e : param.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            // The sign is an uppercase SHA-1 hex of the joined parameters and the fee, whereas
            // WeChat Pay's app sign is MD5 or HMAC-SHA256 over the sorted parameters with the
            // merchant key.
            param.put("sign", sha1(signed + "total_fee=" + fee).toUpperCase(Locale.ROOT));
            return ok(param);
        }
        String info = "partner=\"stub-partner\"&out_trade_no=\"" + o.get("order_sn") + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + fee + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // The sign here is only a SHA-1 hex of the order string, although sign_type says RSA; a
        // real Alipay order string carries an RSA signature made with the merchant's private key.
        return ok(info + "&sign=\"" + sha1(info) + "\"&sign_type=\"RSA\"");
    }

    // ---- favourites ----

    private List<Map<String, Object>> userFavorites(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : favorites) {
            if (f.get("favorite_user_id").equals(user.get("user_id"))) {
                Map<String, Object> copy = new LinkedHashMap<>(f);
                copy.put("supply", supplyJson(supplies.get(String.valueOf(f.get("favorite_supply_id")))));
                list.add(copy);
            }
        }
        return list;
    }

    private Map<String, Object> findFavorite(Map<String, Object> user, String supplyId) {
        for (Map<String, Object> f : favorites) {
            if (f.get("favorite_user_id").equals(user.get("user_id")) && String.valueOf(f.get("favorite_supply_id")).equals(supplyId)) return f;
        }
        return null;
    }

    private Object createFavorite(Map<String, Object> user, String supplyId) {
        if (!supplies.containsKey(supplyId)) return status("0", "餐厅不存在");
        Map<String, Object> f = findFavorite(user, supplyId);
        if (f == null) {
            f = new LinkedHashMap<>();
            f.put("favorite_id", favorites.size() + 1);
            f.put("favorite_user_id", user.get("user_id"));
            f.put("favorite_supply_id", Integer.parseInt(supplyId));
            f.put("favorite_date", now());
            favorites.add(f);
        }
        return ok(f);
    }

    private Object deleteFavorite(Map<String, Object> user, String supplyId) {
        Map<String, Object> f = findFavorite(user, supplyId);
        if (f == null) return status("0", "未收藏");
        favorites.remove(f);
        return ok(null);
    }

    // ---- helpers ----

    private static Map<String, Object> status(String status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = status("1", "ok");
        m.put("data", data);
        return m;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                // not a form pair
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API stand-in on 127.0.0.1:443");
        Thread.currentThread().join();
    }
}
