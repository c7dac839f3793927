/*
 * Stand-in for the operator's servers (HTTP gateway and TCP dispatch server) of the driver app.
 * A plain stand-in, not a rebuild: it keeps in memory what the app sends and answers from that.
 * HTTP on 127.0.0.1:18080 (Gateway), TCP on 127.0.0.1:30000 (Dispatch); AppConfig points there.
 *
 * Seeded drivers (phone / password / state):
 *   13800000001  -          state 1 (no password yet: SMS code, then set a password)
 *   13800000002  abc12345   state 2 (face or password login); one finished, paid and 5-star order; an avatar
 *   13800000003  abc12345   state 3 (blocked)
 * App-switch password (checkAppSwitchPwd): 888888. SMS codes are "sent" by printing them and can
 * be read with smsCode(phone). The image captcha never reaches the server (CaptchaManager, on the
 * phone). Fees: a metered trip costs 10 + 2/km + 0.5/min (+ the driver's extra fees); a
 * fixed-price order (billingType 3) costs 10 + 2/km of the straight line, set when it is placed.
 * A withdrawal costs 1% of the amount, at least 2.00.
 *
 * Run: mvn -q compile exec:java -Dexec.mainClass=standin.backend.Backend  [httpPort tcpPort]
 * Passenger side, one command a line on stdin:
 *   order <startAddress> <endAddress> [billingType] [passengerPhone]   new order, pushed as 203
 *   chat <orderId> <text>                  chat message (312)
 *   dest <orderId> <address> <lat> <lng>   destination change (317; 311 when the driver agrees)
 *   pay <orderId> [stars]                  payment of a finished trip (316), rating of the driver
 *   cancel <orderId>                       passenger cancel (210, and 213 to a driver who has it)
 *   version <versionCode> [explain]        a newer app version with a small download (publishVersion)
 * In a test: Backend b = Backend.start(18080, 30000); ... b.stop(); the methods below read the
 * state and act as the passenger.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    static class Driver {
        String id, phone, password, name, carCardNum, carColor, token, cashPwd, headImage, version;
        int state, orderPre = 1;
        BigDecimal balance = BigDecimal.ZERO;
        JsonObject bank, lastLocation, device;
        boolean accepting;
        long onlineSince;
        final Map<String, Long> onlineMs = new TreeMap<>();
        final List<JsonObject> wallet = new ArrayList<>(), withdrawals = new ArrayList<>(), blacklist = new ArrayList<>();
        Dispatch.Session session;
    }

    static class Order {
        final JsonObject d = new JsonObject();
        final JsonArray track = new JsonArray();
        final Set<String> declined = new HashSet<>();
        JsonObject pendingDest, plan;
        long createdAt = System.currentTimeMillis(), upAt, downAt;

        String id() { return d.get("orderId").getAsString(); }
        int state() { return d.get("orderState").getAsInt(); }
        String str(String k) { return d.has(k) ? d.get(k).getAsString() : null; }
        double num(String k) { return d.has(k) ? d.get(k).getAsDouble() : 0; }
    }

    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JsonObject> actions = new ArrayList<>(), chats = new ArrayList<>(), feedback = new ArrayList<>(),
            sysMessages = new ArrayList<>(), alarms = new ArrayList<>(), reports = new ArrayList<>(), calls = new ArrayList<>();
    final JsonArray banks = new JsonArray(), commonTags = new JsonArray();
    JsonObject version = new JsonObject();
    String switchPassword = "888888";
    final String baseUrl;
    private final Gateway gateway;
    private final Dispatch dispatch;
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    private Backend(int httpPort, int tcpPort) throws Exception {
        baseUrl = "http://127.0.0.1:" + httpPort;
        seed();
        gateway = new Gateway(this, httpPort);
        dispatch = new Dispatch(this, tcpPort);
    }

    public static Backend start(int httpPort, int tcpPort) {
        try {
            return new Backend(httpPort, tcpPort);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public void stop() {
        gateway.stop();
        dispatch.stop();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 30000);
        System.out.println("backend stand-in: HTTP " + b.baseUrl + ", TCP 127.0.0.1:" + (args.length > 1 ? args[1] : "30000"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(b.command(line));
        }
        Thread.currentThread().join();
    }

    /** Runs one passenger-side command line (see the top of this file) and answers what it did. */
    public String command(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "order":
                    return "order " + newOrder(w.length > 4 ? w[4] : "13900000001", w[1], Double.NaN, 0, w[2], Double.NaN, 0,
                            w.length > 3 ? Integer.parseInt(w[3]) : 1);
                case "chat": return String.valueOf(chat(w[1], line.trim().split("\\s+", 3)[2]));
                case "dest": return String.valueOf(changeDestination(w[1], w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                case "pay": return String.valueOf(pay(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 5));
                case "cancel": return String.valueOf(cancel(w[1]));
                case "version":
                    publishVersion(w[1], w.length > 2 ? line.trim().split("\\s+", 3)[2] : "", ("apk " + w[1]).getBytes(), 1);
                    return "version " + w[1];
                case "": return "";
                default: return "commands: order, chat, dest, pay, cancel, version";
            }
        } catch (RuntimeException e) {
            return "bad command: " + e;
        }
    }

    private void seed() {
        driver("1001", "13800000001", null, 1, "王一", "京A10001");
        Driver d2 = driver("1002", "13800000002", "abc12345", 2, "李二", "京A10002");
        d2.headImage = "head1002";
        files.put(d2.headImage, avatar());
        driver("1003", "13800000003", "abc12345", 3, "张三", "京A10003");
        String[] bankNames = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "招商银行"};
        for (int i = 0; i < bankNames.length; i++) banks.add(obj("id", i + 1, "bankName", bankNames[i]));
        String[] tags = {"我已到达上车点，请尽快上车", "马上到，请稍等", "前方堵车，请耐心等待", "请到路边等我"};
        for (int i = 0; i < tags.length; i++) commonTags.add(obj("tagId", String.valueOf(i + 1), "tagData", tags[i]));
        addSystemMessage("欢迎", "欢迎使用畅行车主");
        version = obj("clientVersion", "1.0.0", "versionCode", "20040304", "clientExplain", "", "clientUrl", "", "updateType", 1);
        // d2's history: one trip run through the same steps as a live one
        pay(finishedTrip(d2.phone, "天安门", "北京西站"), 5);
    }

    /** A 64x64 PNG avatar: a filled circle. */
    private static byte[] avatar() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E88E5));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private Driver driver(String id, String phone, String password, int state, String name, String car) {
        Driver d = new Driver();
        d.id = id; d.phone = phone; d.password = password; d.state = state; d.name = name; d.carCardNum = car; d.carColor = "白色";
        drivers.put(phone, d);
        return d;
    }

    // ---- helpers shared by Gateway and Dispatch ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? null : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String now(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    String issueSms(String phone) {
        String c = code();
        smsCodes.put(phone, c);
        System.out.println("SMS to " + phone + ": " + c);
        return c;
    }

    boolean useSms(String phone, String c) {
        boolean ok = c != null && c.equals(smsCodes.get(phone));
        if (ok) smsCodes.remove(phone);
        return ok;
    }

    String login(Driver d) {
        d.token = UUID.randomUUID().toString().replace("-", "");
        return d.token;
    }

    Driver byToken(String token) {
        for (Driver d : drivers.values()) if (token != null && token.equals(d.token)) return d;
        return null;
    }

    Driver byId(String id) {
        for (Driver d : drivers.values()) if (d.id.equals(id)) return d;
        return null;
    }

    JsonObject user(Driver d) {
        return obj("token", d.token, "driverId", d.id, "driverPhone", d.phone, "name", d.name, "state", d.state,
                "headImageUrl", d.headImage, "carCardNum", d.carCardNum, "vehicleColor", d.carColor, "brand", "大众",
                "seats", "5", "plateColor", "蓝色", "companyId", "1");
    }

    /** Minutes online on the days that start with the prefix (a day or a month), the running session included. */
    long onlineMinutes(Driver d, String prefix) {
        long ms = 0;
        for (Map.Entry<String, Long> e : d.onlineMs.entrySet()) if (e.getKey().startsWith(prefix)) ms += e.getValue();
        if (d.accepting && now(System.currentTimeMillis()).startsWith(prefix)) ms += System.currentTimeMillis() - d.onlineSince;
        return ms / 60000;
    }

    void setAccepting(Driver d, boolean on) {
        long t = System.currentTimeMillis();
        if (d.accepting && !on) d.onlineMs.merge(now(t).substring(0, 10), t - d.onlineSince, Long::sum);
        if (!d.accepting && on) d.onlineSince = t;
        d.accepting = on;
    }

    boolean inBlacklist(Driver d, String passengerId) {
        for (JsonObject b : d.blacklist) if (b.get("blackUserId").getAsString().equals(passengerId)) return true;
        return false;
    }

    boolean busy(Driver d) {
        for (Order o : orders.values()) if (d.id.equals(o.str("driverId")) && (o.state() == 5 || o.state() == 6)) return true;
        return false;
    }

    /** OrderDetail as the given driver sees it. */
    JsonObject detail(Order o, Driver d) {
        JsonObject j = o.d.deepCopy();
        j.addProperty("isPassengerInBlackList", d != null && inBlacklist(d, o.str("passengerId")) ? 1 : 0);
        return j;
    }

    boolean done(Order o) {
        int s = o.state();
        return s == 7 || s == 9 || s == 10 || s == 11;
    }

    double tripMeters(Order o) {
        double m = 0;
        for (int i = 1; i < o.track.size(); i++) {
            JsonObject a = o.track.get(i - 1).getAsJsonObject(), b = o.track.get(i).getAsJsonObject();
            m += meters(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(), b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
        }
        return m;
    }

    /** Price breakdown (OrderPriceDetail) by the fee rule at the top. */
    JsonObject bill(Order o) {
        long end = o.downAt > 0 ? o.downAt : System.currentTimeMillis();
        int mileage = (int) tripMeters(o), minutes = o.upAt > 0 ? (int) ((end - o.upAt) / 60000) : 0;
        boolean fixed = o.d.get("billingType").getAsInt() == 3;
        BigDecimal start = fixed ? money(o.num("futurePrices")) : money(10), mile = fixed ? money(0) : money(mileage / 1000.0 * 2),
                time = fixed ? money(0) : money(minutes * 0.5), other = money(o.num("otherFeePrice")),
                total = start.add(mile).add(time).add(other);
        return obj("totalMileage", mileage, "totalTime", minutes, "startPrice", start, "milePrice", mile, "timePrice", time,
                "farUpPrice", 0, "peakUpPrice", 0, "nightUpPrice", 0, "otherPrice", other, "discountsPrice", 0,
                "factPrice", o.state() >= 10 ? total : money(0), "ddaidPrice", total);
    }

    void assign(Order o, Driver d) {
        String t = now(System.currentTimeMillis());
        o.d.addProperty("orderState", 5);
        o.d.addProperty("driverId", d.id);
        o.d.addProperty("driverPhone", d.phone);
        o.d.addProperty("carCardNum", d.carCardNum);
        o.d.addProperty("carColor", d.carColor);
        o.d.addProperty("responseTime", t);
        o.d.addProperty("distributeTime", t);
    }

    void finish(Order o, double otherMoney) {
        o.downAt = System.currentTimeMillis();
        o.d.addProperty("orderState", 7);
        o.d.addProperty("downTime", now(o.downAt));
        o.d.addProperty("otherFeePrice", otherMoney);
        JsonObject bill = bill(o);
        o.d.addProperty("driverMile", bill.get("totalMileage").getAsInt());
        o.d.addProperty("driverTime", bill.get("totalTime").getAsInt());
        o.d.addProperty("dPaidPrice", bill.get("ddaidPrice").getAsDouble());
        o.d.addProperty("pPayPrice", bill.get("ddaidPrice").getAsDouble());
    }

    /** 203 content: MContentOrder with its OrderBean. */
    JsonObject push203(Order o, Driver d) {
        JsonObject bean = new JsonObject();
        for (String k : new String[]{"orderId", "passengerId", "passengerPhone", "startAddress", "endAddress", "orderType", "billingType",
                "startLongitude", "startLatitude", "endLongitude", "endLatitude", "orderPlanMile", "pushPrice", "futurePrices"}) bean.add(k, o.d.get(k));
        bean.addProperty("dePartTime", o.createdAt);
        bean.addProperty("pushType", 1);
        int distance = d.lastLocation == null ? 0 : (int) meters(d.lastLocation.get("latitude").getAsDouble(),
                d.lastLocation.get("longitude").getAsDouble(), o.num("startLatitude"), o.num("startLongitude"));
        return obj("order", bean, "orderPlanMile", (int) o.num("orderPlanMile"), "distance", distance);
    }

    /** Pushes a waiting order to every (or the one given) accepting, free driver who has not declined it or blacklisted the passenger. */
    void offer(Order o, Driver only) {
        for (Driver d : drivers.values()) {
            if ((only == null || only == d) && d.session != null && d.accepting && !busy(d) && !o.declined.contains(d.id) && !inBlacklist(d, o.str("passengerId"))) {
                d.session.send(203, "新订单", push203(o, d));
            }
        }
    }

    void push(Order o, int state, String msg, JsonElement content) {
        Driver d = o.str("driverId") == null ? null : byId(o.str("driverId"));
        if (d != null && d.session != null) d.session.send(state, msg, content);
    }

    // ---- passenger side ----

    /** New order; NaN start coordinates place it near the first online driver (or central Beijing). */
    public synchronized String newOrder(String passengerPhone, String start, double sLat, double sLng, String end, double eLat, double eLng, int billingType) {
        if (Double.isNaN(sLat)) {
            double lat = 39.9087, lng = 116.3975;
            for (Driver d : drivers.values()) {
                if (d.accepting && d.lastLocation != null) {
                    lat = d.lastLocation.get("latitude").getAsDouble();
                    lng = d.lastLocation.get("longitude").getAsDouble();
                    break;
                }
            }
            sLat = lat + 0.004; sLng = lng + 0.004; eLat = lat + 0.04; eLng = lng + 0.03;
        }
        Order o = new Order();
        double plan = meters(sLat, sLng, eLat, eLng);
        double estimate = money(10 + plan / 1000 * 2).doubleValue();
        String t = now(o.createdAt);
        JsonObject f = obj("orderId", "O" + (++seq), "id", seq, "startAddress", start, "endAddress", end, "billingType", billingType, "orderType", 1,
                "orderState", 1, "passengerId", "P" + passengerPhone, "passengerPhone", passengerPhone, "startLatitude", sLat,
                "startLongitude", sLng, "endLatitude", eLat, "endLongitude", eLng, "orderPlanMile", Math.round(plan), "pushPrice", estimate,
                "futurePrices", estimate, "createTime", t, "dePartTime", t);
        for (Map.Entry<String, JsonElement> e : f.entrySet()) o.d.add(e.getKey(), e.getValue());
        orders.put(o.id(), o);
        offer(o, null);
        return o.id();
    }

    public String newOrder(String start, String end, int billingType) {
        return newOrder("13900000001", start, Double.NaN, 0, end, Double.NaN, 0, billingType);
    }

    /** A 20-minute trip of the driver from start to end, finished (state 7) and not yet paid. */
    public synchronized String finishedTrip(String driverPhone, String start, String end) {
        Order o = orders.get(newOrder("13900000001", start, 39.9087, 116.3975, end, 39.8949, 116.3213, 1));
        assign(o, drivers.get(driverPhone));
        o.upAt = System.currentTimeMillis() - 20 * 60000;
        o.d.addProperty("orderState", 6);
        o.d.addProperty("upTime", now(o.upAt));
        o.track.add(obj("latitude", 39.9087, "longitude", 116.3975));
        o.track.add(obj("latitude", 39.8949, "longitude", 116.3213));
        finish(o, 0);
        return o.id();
    }

    public synchronized boolean chat(String orderId, String text) {
        Order o = orders.get(orderId);
        if (o == null) return false;
        JsonObject m = obj("orderId", orderId, "passengerId", o.str("passengerId"), "message", text, "messageType", 2);
        chats.add(m);
        push(o, 312, "乘客消息", m);
        return true;
    }

    /** Passenger asks for a new destination: 317 to the driver, applied when the driver agrees. */
    public synchronized boolean changeDestination(String orderId, String address, double lat, double lng) {
        Order o = orders.get(orderId);
        if (o == null || o.state() < 5 || o.state() > 6) return false;
        double fixed = money(10 + meters(o.num("startLatitude"), o.num("startLongitude"), lat, lng) / 1000 * 2).doubleValue();
        o.pendingDest = obj("orderId", orderId, "endAddress", address, "endLatitude", lat, "endLongitude", lng, "allMoney", fixed);
        push(o, 317, "乘客修改目的地", o.pendingDest);
        return true;
    }

    /** Pays a finished trip (and rates the driver with 1-5 stars, 0 for none). */
    public synchronized boolean pay(String orderId, int stars) {
        Order o = orders.get(orderId);
        if (o == null || o.state() != 7) return false;
        long t = System.currentTimeMillis();
        o.d.addProperty("orderState", 10);
        o.d.addProperty("payTime", now(t));
        o.d.addProperty("payType", 1);
        if (stars > 0) o.d.addProperty("dEvaluateScore", stars);
        Driver d = byId(o.str("driverId"));
        BigDecimal amount = money(o.num("dPaidPrice"));
        d.balance = d.balance.add(amount);
        d.wallet.add(obj("id", d.wallet.size() + 1, "driverId", d.id, "dealMoney", amount, "explain", "订单收入 " + orderId, "createTime", now(t), "time", String.valueOf(t)));
        push(o, 316, "乘客已付款", new JsonPrimitive(orderId));
        return true;
    }

    public synchronized boolean cancel(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || (o.state() != 1 && o.state() != 5 && o.state() != 6)) return false;
        boolean taken = o.state() != 1;
        o.d.addProperty("orderState", 4);
        o.d.addProperty("cancelTime", now(System.currentTimeMillis()));
        for (Driver d : drivers.values()) {
            if (d.session != null && (taken ? d.id.equals(o.str("driverId")) : d.accepting)) {
                d.session.send(210, "乘客已经取消订单", new JsonPrimitive(orderId));
                if (taken) d.session.send(213, "乘客取消订单", new JsonPrimitive(orderId));
            }
        }
        return true;
    }

    // ---- operator side and read access for tests ----

    /** Gives a new order to the driver, as dispatch does on a grab (TCP getOrder), without the 204 push. */
    public synchronized void assign(String orderId, String phone) {
        assign(orders.get(orderId), drivers.get(phone));
    }

    public synchronized void addSystemMessage(String title, String text) {
        sysMessages.add(obj("id", sysMessages.size() + 1, "title", title, "driverId", "", "message", text, "state", 1,
                "createTime", now(System.currentTimeMillis())));
    }

    /** Publishes an app version; checkVersion answers with it and its APK is served as a file. */
    public synchronized void publishVersion(String versionCode, String explain, byte[] apk, int updateType) {
        files.put("apk" + versionCode, apk);
        version = obj("clientVersion", versionCode, "versionCode", versionCode, "clientExplain", explain,
                "clientUrl", baseUrl + "/fileserver/downFile?fileId=apk" + versionCode, "updateType", updateType);
    }

    /** Drops the driver's token, as a login on another device does. */
    public synchronized void expireToken(String phone) {
        drivers.get(phone).token = null;
    }

    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }
    public synchronized String token(String phone) { return drivers.get(phone).token; }
    public synchronized JsonObject driver(String phone) { return user(drivers.get(phone)); }
    public synchronized boolean accepting(String phone) { return drivers.get(phone).accepting; }
    public synchronized boolean connected(String phone) { return drivers.get(phone).session != null; }
    /** Every TCP message the app sent (SocketData JSON: action, msgId, method, token, data), in order. */
    public synchronized List<JsonObject> actions() { return new ArrayList<>(actions); }
    public synchronized JsonObject lastLocation(String phone) { return drivers.get(phone).lastLocation; }
    public synchronized JsonObject device(String phone) { return drivers.get(phone).device; }
    public synchronized JsonObject order(String orderId) { return orders.containsKey(orderId) ? orders.get(orderId).d.deepCopy() : null; }
    /** The planned route the app uploaded for the order (setOrderPlanLocations), or null. */
    public synchronized JsonObject plan(String orderId) { return orders.get(orderId).plan; }
    public synchronized List<String> orderIds() { return new ArrayList<>(orders.keySet()); }
    public synchronized List<JsonObject> blacklist(String phone) { return new ArrayList<>(drivers.get(phone).blacklist); }
    public synchronized BigDecimal balance(String phone) { return drivers.get(phone).balance; }
    public synchronized List<JsonObject> withdrawals(String phone) { return new ArrayList<>(drivers.get(phone).withdrawals); }
    public synchronized JsonObject bankCard(String phone) { return drivers.get(phone).bank; }
    public synchronized String withdrawPassword(String phone) { return drivers.get(phone).cashPwd; }
    public synchronized List<JsonObject> chats(String orderId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : chats) if (m.get("orderId").getAsString().equals(orderId)) l.add(m);
        return l;
    }
    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }
    public synchronized List<JsonObject> alarms() { return new ArrayList<>(alarms); }
    public synchronized List<JsonObject> reports() { return new ArrayList<>(reports); }
    /** Contact records the app files: sendPassengerMessage, sendCustomerMessage, saveCallRecord. */
    public synchronized List<JsonObject> calls() { return new ArrayList<>(calls); }
    public synchronized byte[] file(String fileId) { return files.get(fileId); }
}
