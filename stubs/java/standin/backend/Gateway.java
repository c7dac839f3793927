/*
 * Stand-in for the operator's HTTP gateway, part of the backend stand-in: the paths of the app's
 * Retrofit interfaces (base/DriverApi, base/PoliceApi, base/ApiService), the app-switch password
 * check, the file download and the driver report page. Answers are ResponseData JSON
 * {code, msg, data}; 200 is success, 444 a token the stand-in did not issue.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class Gateway {

    /** Paths that carry a token parameter but are reached before (or without) a login. */
    private static final List<String> NO_TOKEN = Arrays.asList("/driverspecial/forgetDriverPassword");

    private static final String REPORT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>驾驶员报备</title></head><body>"
            + "<h3>驾驶员报备</h3><textarea id=\"c\" rows=\"5\" style=\"width:100%\"></textarea><br>"
            + "<button onclick=\"send()\">提交报备</button> <button onclick=\"customerServiceHelper.call()\">联系客服</button><div id=\"h\"></div>"
            + "<script>function q(){return '?driverId='+driverInfoHelper.getDriverId()+'&token='+driverInfoHelper.getToken();}"
            + "function send(){var x=new XMLHttpRequest();x.open('GET','/protocol/report'+q()+'&content='+encodeURIComponent("
            + "document.getElementById('c').value));x.onload=function(){alert(JSON.parse(x.responseText).msg);};x.send();}"
            + "function gotoHistoricalView(){var x=new XMLHttpRequest();x.open('GET','/protocol/reports'+q());x.onload=function(){"
            + "var r=JSON.parse(x.responseText).data||[],s='';for(var i=0;i<r.length;i++)s+='<p>'+r[i].time+' '+r[i].content+'</p>';"
            + "document.getElementById('h').innerHTML=s;};x.send();}</script></body></html>";

    private final Backend b;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    Gateway(Backend b, int port) throws IOException {
        this.b = b;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] out;
        String contentType = "application/json;charset=UTF-8";
        int status = 200;
        synchronized (b) {
            JsonObject r = q.containsKey("token") && !NO_TOKEN.contains(path) && b.byToken(q.get("token")) == null
                    ? fail(444, "登录已失效，请重新登录") : null;
            if (r == null && path.equals("/fileserver/downFile")) {
                out = b.files.get(q.get("fileId"));
                contentType = "application/octet-stream";
            } else if (r == null && path.equals("/protocol/report.html")) {
                out = REPORT_PAGE.getBytes(StandardCharsets.UTF_8);
                contentType = "text/html;charset=UTF-8";
            } else {
                if (r == null) {
                    try {
                        r = route(path, q, body, type != null && type.startsWith("multipart/") ? part(body, type) : null, b.byToken(q.get("token")));
                    } catch (RuntimeException e) {
                        r = fail(400, "参数错误：" + e.getMessage());
                    }
                }
                out = r == null ? null : r.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out == null) {
            status = 404;
            out = ("{\"code\":404,\"msg\":\"no such path\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The first part's bytes of a multipart body (the file the app uploads). */
    private static byte[] part(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf(boundary)) + 4, end = s.indexOf("\r\n" + boundary, start);
        return start < 4 || end < start ? new byte[0] : Arrays.copyOfRange(body, start, end);
    }

    static JsonObject ok(Object data, String msg) {
        return Backend.obj("code", 200, "msg", msg, "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return Backend.obj("code", code, "msg", msg, "data", null);
    }

    private static JsonArray page(List<JsonObject> all, int pageNum, int pageSize) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(all.size(), pageNum * pageSize); i++) a.add(all.get(i));
        return a;
    }

    private static int num(Map<String, String> q, String k, int def) {
        return q.get(k) == null || q.get(k).isEmpty() ? def : Integer.parseInt(q.get(k));
    }

    private List<JsonObject> ordersOf(Backend.Driver d, int... states) {
        List<JsonObject> l = new ArrayList<>();
        for (Backend.Order o : b.orders.values()) {
            if (d.id.equals(o.str("driverId")) && (states.length == 0 || Arrays.stream(states).anyMatch(s -> s == o.state()))) l.add(0, b.detail(o, d));
        }
        return l;
    }

    private JsonArray points(int type) {
        JsonArray a = new JsonArray();
        if (type == 3) {
            for (Backend.Driver d : b.drivers.values()) if (d.lastLocation != null) a.add(d.lastLocation);
        }
        for (Backend.Order o : b.orders.values()) {
            if (type == 1 || type == 4 && o.state() == 1) a.add(Backend.obj("latitude", o.num("startLatitude"), "longitude", o.num("startLongitude")));
            if (type == 2) a.add(Backend.obj("latitude", o.num("endLatitude"), "longitude", o.num("endLongitude")));
        }
        return a;
    }

    /** Month ranking: completed orders and online minutes of each driver, best first. */
    private JsonObject honour(Backend.Driver self) {
        String month = Backend.now(System.currentTimeMillis()).substring(0, 7);
        List<JsonObject> byOrders = new ArrayList<>(), byTime = new ArrayList<>();
        for (Backend.Driver d : b.drivers.values()) {
            int n = 0;
            for (Backend.Order o : b.orders.values()) if (d.id.equals(o.str("driverId")) && b.done(o) && o.str("downTime").startsWith(month)) n++;
            long minutes = b.onlineMinutes(d, month);
            String masked = d.phone.substring(0, 3) + "****" + d.phone.substring(7);
            byOrders.add(Backend.obj("driverPhone", masked, "orderNum", n, "self", d == self));
            byTime.add(Backend.obj("driverPhone", masked, "monthOline", minutes, "self", d == self));
        }
        byOrders.sort((x, y) -> y.get("orderNum").getAsInt() - x.get("orderNum").getAsInt());
        byTime.sort((x, y) -> Long.compare(y.get("monthOline").getAsLong(), x.get("monthOline").getAsLong()));
        JsonObject h = Backend.obj("orderNumList", new JsonArray(), "onlineTimeList", new JsonArray());
        for (int i = 0; i < byOrders.size(); i++) {
            if (byOrders.get(i).remove("self").getAsBoolean()) h.addProperty("selfRankOrderNum", i + 1);
            if (byTime.get(i).remove("self").getAsBoolean()) h.addProperty("selfRankOnlineTime", i + 1);
            h.getAsJsonArray("orderNumList").add(byOrders.get(i));
            h.getAsJsonArray("onlineTimeList").add(byTime.get(i));
        }
        return h;
    }

    private JsonObject account(Backend.Driver d) {
        BigDecimal frozen = BigDecimal.ZERO;
        for (JsonObject w : d.withdrawals) if (w.get("state").getAsInt() == 1) frozen = frozen.add(w.get("amountMoney").getAsBigDecimal());
        JsonObject bank = d.bank == null ? new JsonObject() : d.bank;
        return Backend.obj("driverId", d.id, "accountId", "A" + d.id, "freezeMoney", frozen, "freezeState", "0",
                "remainMoney", d.balance.add(frozen), "useMoney", d.balance, "bankId", bank.get("bankId"),
                "bankName", bank.get("bankName"), "bankNum", bank.get("bankNum"), "bankOwnerName", bank.get("subAcctName"));
    }

    /** Withdrawal fee: 1% of the amount, at least 2.00. */
    private static JsonObject fee(BigDecimal amount) {
        BigDecimal fee = amount.multiply(new BigDecimal("0.01")).max(new BigDecimal("2")).setScale(2, RoundingMode.HALF_UP);
        return Backend.obj("ratio", new BigDecimal("0.01"), "minMoney", new BigDecimal("2.00"), "chargeMoney", amount, "procedureFee", fee);
    }

    private JsonObject setBank(Backend.Driver d, String cardNum, String bankId, String owner, String bankName) {
        for (JsonElement k : b.banks) if (k.getAsJsonObject().get("id").getAsString().equals(bankId)) bankName = k.getAsJsonObject().get("bankName").getAsString();
        String t = Backend.now(System.currentTimeMillis());
        d.bank = Backend.obj("bankId", bankId, "bankName", bankName, "bankNum", cardNum, "state", 2, "subAcctName", owner,
                "subAcctNo", cardNum, "subBankName", bankName, "subBankNo", bankId, "createDate", t);
        return ok(Backend.obj("subAcctNo", cardNum, "subAcctName", owner, "bankNo", bankId, "bankName", bankName), "绑定成功");
    }

    private JsonObject withdraw(Backend.Driver d, String money, String pwd, boolean checkPwd) {
        BigDecimal amount = new BigDecimal(money);
        BigDecimal fee = fee(amount).get("procedureFee").getAsBigDecimal();
        if (checkPwd && d.cashPwd == null) return fail(400, "请先设置提现密码");
        if (checkPwd && !d.cashPwd.equals(pwd)) return fail(400, "提现密码错误");
        if (d.bank == null) return fail(400, "请先绑定银行卡");
        if (amount.compareTo(fee) <= 0 || amount.compareTo(d.balance) > 0) return fail(400, "提现金额不正确");
        long t = System.currentTimeMillis();
        d.balance = d.balance.subtract(amount);
        d.withdrawals.add(0, Backend.obj("orderId", "W" + t, "userId", d.id, "state", 1, "createTime", String.valueOf(t), "amountMoney", amount,
                "ratioMoney", fee, "realMoney", amount.subtract(fee), "bankName", d.bank.get("bankName"), "bankCardId", d.bank.get("bankNum"),
                "bankOwnerName", d.bank.get("subAcctName"), "content", "提现", "moneyTime", String.valueOf(t)));
        d.wallet.add(Backend.obj("id", d.wallet.size() + 1, "driverId", d.id, "dealMoney", amount.negate(), "explain", "提现", "createTime", Backend.now(t), "time", String.valueOf(t)));
        return ok(null, "提现申请已提交");
    }

    private Backend.Driver login(Backend.Driver d, List<JsonObject> err, boolean byPassword, String password) {
        if (d == null) err.add(fail(400, "该手机号未注册"));
        else if (d.state == 3) err.add(fail(403, "该账号已被停用，请联系客服"));
        else if (byPassword && d.state == 1) err.add(fail(400, "首次登录请先设置密码"));
        else if (byPassword && !d.password.equals(password)) err.add(fail(400, "密码错误"));
        return err.isEmpty() ? d : null;
    }

    private JsonObject loggedIn(Backend.Driver d) {
        b.login(d);
        return ok(b.user(d), "登录成功");
    }

    private JsonObject route(String path, Map<String, String> q, byte[] body, byte[] file, Backend.Driver d) {
        Backend.Order o = q.get("orderId") == null ? null : b.orders.get(q.get("orderId"));
        Backend.Driver byPhone = q.get("driverPhone") == null ? null : b.drivers.get(q.get("driverPhone"));
        List<JsonObject> err = new ArrayList<>();
        long now = System.currentTimeMillis();
        switch (path) {
            // ---- login and account (no token yet) ----
            case "/driverspecial/isFirstTimesLogin":
                if (byPhone == null) return Backend.obj("code", 400, "msg", "该手机号未注册", "data", "");
                return ok(String.valueOf(byPhone.state), byPhone.state == 3 ? "该账号已被停用，请联系客服" : "");
            case "/driverspecial/getVerifyCode":
                b.issueSms(q.get("driverPhone"));
                return ok(null, "验证码已发送");
            case "/driverspecial/driverLogin":
                return login(byPhone, err, true, q.get("password")) == null ? err.get(0) : loggedIn(byPhone);
            case "/driverspecial/driverLoginByCode":
                if (login(byPhone, err, false, null) == null) return err.get(0);
                return b.useSms(byPhone.phone, q.get("verifyCode")) ? loggedIn(byPhone) : fail(400, "验证码错误");
            case "/driverspecial/loginByFace":
                if (login(byPhone, err, true, byPhone == null ? null : byPhone.password) == null) return err.get(0);
                if (file == null || file.length == 0) return fail(400, "未检测到人脸，请重试");
                b.files.put("face" + byPhone.id, file);
                return loggedIn(byPhone);
            case "/driverspecial/setNewPassword":
            case "/driverspecial/forgetDriverPassword":
                if (byPhone == null || byPhone.state == 3) return login(byPhone, err, false, null) == null ? err.get(0) : null;
                if (!b.useSms(byPhone.phone, q.get("verifyCode"))) return fail(400, "验证码错误");
                byPhone.password = q.containsKey("password") ? q.get("password") : q.get("newPassword");
                byPhone.state = 2;
                return ok("", "密码设置成功");
            case "/driverspecial/getServerPublicKey":
                try {
                    return ok(Dispatch.publicKey(), "");
                } catch (Exception e) {
                    return fail(500, e.toString());
                }
            case "/messageserver/checkAppSwitchPwd":
                return b.switchPassword.equals(q.get("pwd")) ? ok("", "密码正确") : fail(400, "密码错误");
            case "/driverspecial/setDriverVersion":
                if (b.byId(q.get("driverId")) == null) return fail(400, "司机不存在");
                b.byId(q.get("driverId")).version = q.get("version");
                return ok("", "");
            case "/vipserver/callPolice":
                b.alarms.add(Backend.obj("driverId", q.get("driverId"), "address", q.get("policeAddress"), "longitude", q.get("policeLongitude"),
                        "latitude", q.get("policeLatitude"), "time", Backend.now(now)));
                return ok(Backend.obj("state", "0"), "报警信息已提交");
            case "/protocol/report":
                b.reports.add(Backend.obj("driverId", d.id, "content", q.get("content"), "time", Backend.now(now)));
                return ok("", "报备成功");
            case "/protocol/reports":
                JsonArray mine = new JsonArray();
                for (JsonObject r : b.reports) if (r.get("driverId").getAsString().equals(d.id)) mine.add(r);
                return ok(mine, "");
            default:
        }
        if (d == null) return null;
        switch (path) {
            // ---- driver ----
            case "/driverspecial/selfMotionDriverLogin":
                return ok(b.login(d), "");
            case "/driverspecial/getDriverInfo":
                return ok(b.user(d), "");
            case "/driverspecial/checkDriverState":
            case "/driverspecial/checkNetWork":
                return ok("1", "");
            case "/driverspecial/modifiDriverPassword":
                if (!(q.get("oldPassword") != null && q.get("oldPassword").equals(d.password)) && !b.useSms(d.phone, q.get("verifyCode"))) {
                    return fail(400, "原密码或验证码错误");
                }
                d.password = q.get("newPassword");
                return ok(null, "密码修改成功");
            case "/driverspecial/modifiDriverPhone":
                String phone = q.get("newPhone");
                if (b.drivers.containsKey(phone)) return fail(400, "该手机号已被使用");
                if (!b.useSms(phone, q.get("verifyCode"))) return fail(400, "验证码错误");
                b.drivers.remove(d.phone);
                d.phone = phone;
                b.drivers.put(phone, d);
                return ok(phone, "手机号修改成功");
            case "/driverspecial/uploadDriverHeaderImage":
                d.headImage = "head" + d.id + "_" + now;
                b.files.put(d.headImage, file);
                return ok(b.baseUrl + "/fileserver/downFile?fileId=" + d.headImage + "&userId=" + d.id + "&token=" + d.token, "头像上传成功");
            case "/messageserver/uploadDeviceInfo":
                d.device = Backend.obj("model", q.get("deviceSystemModel"), "version", q.get("deviceVersion"), "brand", q.get("deviceBrand"),
                        "imei", q.get("deviceIMEI"), "time", Backend.now(now));
                return ok(null, "");
            case "/messageserver/checkVersion":
                return ok(b.version, "");
            case "/driverspecial/getDriverOrderPredilection":
                return ok(Backend.obj("orderPre", d.orderPre), "");
            case "/driverspecial/setDriverOrderPredilection":
                d.orderPre = num(q, "orderPre", d.orderPre);
                return ok(null, "设置成功");
            case "/driverspecial/getSelfOneDayStatistical":
                String day = Backend.now(now).substring(0, 10);
                int n = 0;
                for (Backend.Order x : b.orders.values()) if (d.id.equals(x.str("driverId")) && b.done(x) && x.str("downTime").startsWith(day)) n++;
                return ok(Backend.obj("onlineTime", b.onlineMinutes(d, day), "orderNum", n), "");
            case "/driverspecial/getOnLineDayTime":
                List<JsonObject> days = new ArrayList<>();
                TreeMap<String, Long> all = new TreeMap<>(d.onlineMs);
                if (d.accepting) all.putIfAbsent(Backend.now(now).substring(0, 10), 0L);
                for (String k : all.descendingKeySet()) {
                    days.add(Backend.obj("date", k, "onlineMinutes", String.valueOf(b.onlineMinutes(d, k)), "updateTime", Backend.now(now)));
                }
                return ok(page(days, num(q, "pageNum", 1), num(q, "pageSize", 20)), "");
            case "/driverspecial/getTheMonthRankingList":
                return ok(honour(d), "");
            case "/driverspecial/getDriverEvaluateScore":
                JsonArray stars = new JsonArray();
                for (int s = 5; s >= 0; s--) {
                    int count = 0;
                    for (Backend.Order x : b.orders.values()) if (d.id.equals(x.str("driverId")) && b.done(x) && x.num("dEvaluateScore") == s) count++;
                    if (count > 0) stars.add(Backend.obj("starNum", s, "orderNum", count));
                }
                return ok(stars, "");
            case "/driverspecial/getDriverTwoCode":
                return ok(Backend.obj("twoCode", b.baseUrl + "/passenger/scan?driverId=" + d.id + "&car=" + d.carCardNum), "");
            case "/driverspecial/getDriverCommonTag":
                return ok(b.commonTags, "");
            case "/messageserver/getDriverSysMessageList":
                int max = num(q, "maxMessageId", -1);
                List<JsonObject> msgs = new ArrayList<>();
                for (JsonObject m : b.sysMessages) {
                    int id = m.get("id").getAsInt();
                    if ((max <= 0 || id < max) && (m.get("driverId").getAsString().isEmpty() || m.get("driverId").getAsString().equals(d.id))) msgs.add(0, m);
                }
                return ok(page(msgs, 1, num(q, "pageSize", 12)), "");
            case "/driverspecial/getSubmitOrderLatlng":
                return ok(points(num(q, "type", 1)), "");
            // ---- orders ----
            case "/driverspecial/getDriverOrderList":
                List<JsonObject> list = num(q, "orderState", 1) == 2 ? ordersOf(d, 7) : ordersOf(d);
                return ok(page(list, num(q, "pageNum", 1), num(q, "pageSize", 12)), "");
            case "/driverspecial/getDriverOrderNoPay":
                return ok(page(ordersOf(d, 5, 6, 7), 1, 100), "");
            case "/specialdrivertcp/unLockOneCar":
                if (o != null) o.declined.add(d.id);
                return ok("", "");
            case "/driverspecial/setOrderPlanLocations":
                JsonObject plan = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Backend.Order planned = b.orders.get(plan.get("orderId").getAsString());
                if (planned == null) return fail(400, "订单不存在");
                planned.plan = plan;
                return ok("", "");
            case "/fileserver/uploadFile":
                String fileId = "F" + now + "_" + b.files.size();
                b.files.put(fileId, file);
                return ok(Backend.obj("fileId", fileId, "userId", q.get("userId"), "zipMd5", q.get("mdfive")), "上传成功");
            // ---- blacklist (also how the app files order feedback and AddBlacklist) ----
            case "/specialpassenger/addUserToBlackList":
                JsonObject bl = Backend.obj("blackUserId", q.get("blackUserId"), "blackUserPhone", q.get("blackUserPhone"), "orderId", q.get("orderId"),
                        "reason", q.get("reason"), "userPhone", q.get("userPhone"), "userType", q.get("userType"), "updateTime", now);
                if (o != null) {
                    for (String k : new String[]{"StartAddress", "EndAddress", "CreateTime", "DePartTime", "UpTime", "DownTime", "PassengerPhone", "PassengerId", "DriverId", "DriverPhone", "CarCardNum"}) {
                        String f = Character.toLowerCase(k.charAt(0)) + k.substring(1);
                        if (o.d.has(f)) bl.add("order" + k, o.d.get(f));
                    }
                    bl.addProperty("orderDriverName", d.name);
                }
                d.blacklist.removeIf(x -> x.get("blackUserId").getAsString().equals(q.get("blackUserId")));
                d.blacklist.add(0, bl);
                return ok("", "已加入黑名单");
            case "/specialpassenger/getUserBlackList":
                return ok(page(d.blacklist, num(q, "pageNum", 1), num(q, "pageSize", 20)), "");
            case "/specialpassenger/removeUserOutOfBlackList":
                return d.blacklist.removeIf(x -> x.get("blackUserId").getAsString().equals(q.get("blackUserId")))
                        ? ok("", "已移出黑名单") : fail(400, "不在黑名单中");
            // ---- wallet ----
            case "/driverspecial/getDriverRemainMoney":
                return ok(d.balance.toPlainString(), "");
            case "/driverspecial/getBankList":
                return ok(b.banks, "");
            case "/driverspecial/getSelfBank":
                return ok(d.bank == null ? null : Backend.obj("id", 1, "bankId", d.bank.get("bankId").getAsString().matches("\\d+") ? d.bank.get("bankId").getAsInt() : 0,
                        "bankCardId", d.bank.get("bankNum"), "bankOwnerName", d.bank.get("subAcctName"), "driverId", d.id,
                        "createDate", d.bank.get("createDate"), "updateDate", d.bank.get("createDate")), "");
            case "/driverspecial/setBankCard":
                return setBank(d, q.get("bankCardNum"), q.get("bankId"), q.get("bankOwnerName"), "");
            case "/driverspecial/getDriverWalletDetail":
                int maxId = num(q, "maxId", -1);
                List<JsonObject> deals = new ArrayList<>();
                for (JsonObject w : d.wallet) if (maxId <= 0 || w.get("id").getAsInt() < maxId) deals.add(0, w.deepCopy());
                BigDecimal total = BigDecimal.ZERO;
                for (JsonObject w : d.wallet) total = total.add(w.get("dealMoney").getAsBigDecimal());
                for (JsonObject w : deals) w.addProperty("weekTotalMoney", total);
                return ok(page(deals, 1, num(q, "pageSize", 12)), "");
            case "/driverspecial/getDriverDrawCashPwdCode":
                b.issueSms(d.phone);
                return ok(new JsonObject(), "验证码已发送");
            case "/driverspecial/checkDriverDrawCashPwdSeted":
                return ok(Backend.obj("state", d.cashPwd == null ? 0 : 1), "");
            case "/driverspecial/setDriverDrawCashPwd":
                if (!b.useSms(d.phone, q.get("verifyCode"))) return fail(400, "验证码错误");
                d.cashPwd = q.get("pwd");
                return ok(new JsonObject(), "提现密码设置成功");
            case "/driverspecial/updateDriverDrawCashPwd":
                if (d.cashPwd == null || !d.cashPwd.equals(q.get("oldPwd"))) return fail(400, "原提现密码错误");
                d.cashPwd = q.get("newPwd");
                return ok(new JsonObject(), "提现密码修改成功");
            case "/driverspecial/drawCash":
                return withdraw(d, q.get("money"), q.get("pwd"), true);
            // ---- base/ApiService ----
            case "/driverspecial/withdraw":
                return withdraw(d, q.get("money"), null, false);
            case "/driverspecial/getDriverAccount":
                return ok(account(d), "");
            case "/driverspecial/getProcedureFee":
                return ok(fee(new BigDecimal(q.get("money"))), "");
            case "/driverspecial/getBankBindInfo":
                return ok(d.bank == null ? Backend.obj("state", 3) : d.bank, "");
            case "/driverspecial/bindBank":
                d.bank = null;
                return ok(null, "银行卡已解绑");
            case "/driverspecial/submitBankCard":
                // BankCardPresenter sends card number as imageCode, bank id as verifyCode, owner name as phone
                return setBank(d, q.get("imageCode"), q.get("verifyCode"), q.get("phone"), "");
            case "/driverspecial/getWithdrawRecords":
                return ok(page(d.withdrawals, num(q, "pageNum", 1), num(q, "pageSize", 10)), "");
            case "/driverspecial/getWalletDetails":
                List<JsonObject> details = new ArrayList<>();
                for (JsonObject w : d.wallet) {
                    details.add(0, Backend.obj("dealId", w.get("id").getAsString(), "dealMoney", w.get("dealMoney"), "datetime", w.get("time"), "content", w.get("explain")));
                }
                JsonArray p = page(details, num(q, "pageNum", 1), num(q, "pageSize", 10));
                return p.size() == 0 ? Backend.obj("code", 311, "msg", "没有更多数据", "data", p) : ok(p, "");
            case "/messageserver/sendFeedback":
                b.feedback.add(Backend.obj("driverId", d.id, "orderId", q.get("orderId"), "userPhone", q.get("userPhone"), "content", q.get("content"), "time", Backend.now(now)));
                return ok("", "反馈已提交");
            case "/messageserver/sendPassengerMessage":
            case "/messageserver/sendCustomerMessage":
            case "/driverspecial/saveCallRecord":
                b.calls.add(Backend.obj("kind", path.substring(path.lastIndexOf('/') + 1), "driverId", d.id, "orderId", q.get("orderId"),
                        "toPhone", q.get("toPhone"), "content", q.get("content"), "time", Backend.now(now)));
                return ok("", "");
            default:
        }
        if (o == null && q.containsKey("orderId")) return fail(400, "订单不存在");
        switch (path) {
            case "/driverspecial/getDriverOrderDetails":
                return ok(b.detail(o, d), "");
            case "/driverspecial/getDriverOrderPriceDetail":
                return ok(b.bill(o), "");
            case "/driverspecial/getSpecialDriverOrderLocation":
                return ok(o.track, "");
            case "/specialpassenger/getOrderPrivacyPhone":
                return ok(Backend.obj("phoneNumber", o.str("passengerPhone")), "");
            case "/driverspecial/setDriverRequestPay":
                if (o.state() != 7) return fail(400, o.state() >= 10 ? "订单已支付" : "订单尚未完成");
                o.d.addProperty("payRequests", o.num("payRequests") + 1);
                return ok(null, "已提醒乘客支付");
            case "/driverspecial/setDriverOrderEvaluate":
                o.d.addProperty("pEvaluateScore", num(q, "pEvaluateScore", 0));
                o.d.addProperty("pEvaluateDetail", q.get("pEvaluateDetail"));
                o.d.addProperty("dEvaluateTime", Backend.now(now));
                return ok("", "评价成功");
            case "/driverspecial/setChangeOrderEndAddress":
                if (o.pendingDest == null) return fail(400, "没有待确认的目的地修改");
                JsonObject dest = o.pendingDest;
                o.pendingDest = null;
                if (num(q, "type", 0) != 1) return ok(null, "已拒绝修改目的地");
                for (String k : new String[]{"endAddress", "endLatitude", "endLongitude"}) o.d.add(k, dest.get(k));
                if (o.d.get("billingType").getAsInt() == 3) o.d.add("futurePrices", dest.get("allMoney"));
                b.push(o, 311, "乘客修改目的地", dest);
                return ok(null, "已同意修改目的地");
            case "/driverspecial/SendMessToPassenger":
                b.chats.add(Backend.obj("orderId", o.id(), "passengerId", o.str("passengerId"), "message", q.get("message"), "messageType", 1));
                return ok(null, "发送成功");
            case "/driverspecial/setOrderVoiceFile":
                if (!b.files.containsKey(q.get("fileId"))) return fail(400, "文件不存在");
                o.d.addProperty("voiceFileId", q.get("fileId"));
                return ok("", "");
            default:
                return null;
        }
    }
}
