// Stand-in for the app's backend at HttpConst.HOST: a small HTTP server with in-memory state from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's calls with {status, msg, data} (1 ok, 0 error, 2 already paid, -1 not logged in), computed from
 * the users, orders, coupons, payments, invoices and messages it keeps in memory; SMS codes go to its console.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] STATUS_NAMES = {"", "待付款", "待接单", "待装车", "运送中", "已送达", "已完成", "已取消"};
    static final String[] BLANK_ORDER_FIELDS = {"pic", "driver_respectful", "driver_phone", "driver_name",
            "plate_number", "number", "vehicle_name", "zr_insurance", "needpick_driver_name", "needpick_driver_phone",
            "current_lola", "service_staff_phone"};
    final HttpServer http;
    final JsonObject seed;
    final JsonArray users = new JsonArray();
    final JsonArray orders = new JsonArray();
    final JsonArray coupons = new JsonArray();
    final JsonArray messages = new JsonArray();
    final JsonArray packOrders = new JsonArray();
    final JsonArray recharges = new JsonArray();
    final JsonArray rises = new JsonArray();
    final JsonArray invoices = new JsonArray();
    final JsonArray feedback = new JsonArray();
    final JsonArray packs;
    final JsonArray drivers;
    final JsonArray plates;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Route> openRoutes = new HashMap<>();
    final Map<String, Route> authRoutes = new HashMap<>();
    final Random random = new Random();
    int sequence = 100;

    /** One endpoint: returns the reply's data, or throws ApiError for a non-1 status. */
    interface Route {
        Object run(Request request) throws Exception;
    }

    /** A refusal: the envelope's status and msg. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its params, the logged-in user, the uploaded file and the server's own base URL. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        JsonObject user;
        byte[] file;
        String fileName = "";
        String baseUrl;

        String param(String key) {
            return params.getOrDefault(key, "").trim();
        }

        String userId() {
            return text(user, "id");
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("listening on port " + start(port).getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    BackendServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"),
                UTF_8)).getAsJsonObject();
        packs = seed.getAsJsonArray("packs");
        drivers = seed.getAsJsonArray("drivers");
        plates = seed.getAsJsonArray("plates");
        for (JsonElement vehicle : seed.getAsJsonArray("vehicles")) {
            for (JsonElement type : vehicle.getAsJsonObject().getAsJsonArray("vehicle_type")) {
                JsonArray typePlates = new JsonArray();
                for (JsonElement id : type.getAsJsonObject().getAsJsonArray("plates")) {
                    typePlates.add(require(plates, "id", id.getAsString(), null, ""));
                }
                type.getAsJsonObject().add("license_plate", typePlates);
            }
        }
        for (JsonElement seedUser : seed.getAsJsonArray("users")) {
            JsonObject user = newUser(text(seedUser.getAsJsonObject(), "phone"));
            for (Map.Entry<String, JsonElement> field : seedUser.getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
            users.add(user);
        }
        for (JsonElement seedCoupon : seed.getAsJsonArray("coupons")) {
            JsonObject coupon = seedCoupon.getAsJsonObject();
            issueCoupon(text(coupon, "_uid"), text(coupon, "money"), text(coupon, "limit"), decimal(coupon, "days"),
                    false);
        }
        for (JsonElement seedRise : seed.getAsJsonArray("rises")) {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> field : seedRise.getAsJsonObject().entrySet()) {
                params.put(field.getKey(), field.getValue().getAsString());
            }
            rises.add(rise(seedRise.getAsJsonObject(), params));
        }
        loadOrders();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Seed orders go through the same creation as orderSave, then get their status, payment and driver. */
    void loadOrders() {
        JsonArray seedOrders = seed.getAsJsonArray("orders");
        for (int index = 0; index < seedOrders.size(); index++) {
            JsonObject seedOrder = seedOrders.get(index).getAsJsonObject();
            Map<String, String> params = new HashMap<>();
            for (JsonObject source : new JsonObject[]{seed.getAsJsonObject("orderDefaults"),
                    seedOrder.getAsJsonObject("p")}) {
                for (Map.Entry<String, JsonElement> field : source.entrySet()) {
                    params.put(field.getKey(), field.getValue().getAsString());
                }
            }
            long loadTime = now() / 3600 * 3600 + (long) decimal(seedOrder, "start") * 3600;
            params.put("carload_time_start", "" + loadTime);
            params.put("carload_time_end", "" + (loadTime + 7200));
            String userId = seedOrder.has("uid") ? text(seedOrder, "uid") : "1";
            JsonObject order = createOrder(params, require(users, "id", userId, null, ""),
                    text(seedOrder, "orderno"));
            order.addProperty("ctime", now() - (seedOrders.size() - index) * 3600L);
            int status = integer(seedOrder, "status");
            int mode = integer(seedOrder, "paymode");
            order.addProperty("paymode", mode);
            if (mode < 3) {
                markPaid(order, mode, 1, mode == 1 ? decimal(order, "total") : deposit(order));
            }
            if (status > 2) {
                JsonObject driver = require(drivers, "driver_id", params.get("driver_id"), null, "");
                for (String key : new String[]{"driver_respectful", "plate_number", "number", "vehicle_name",
                        "zr_insurance", "pic"}) {
                    order.add(key, driver.get(key));
                }
                order.add("driver_name", driver.get("name"));
                order.add("driver_phone", driver.get("phone"));
                order.add("current_lola", seedOrder.get("current_lola"));
                order.addProperty("receivedtime", now() - 7200);
                order.addProperty("goloadtime", now() - 1800);
            }
            order.addProperty("status", status);
            addMessage(text(order, "_uid"), order, "订单" + STATUS_NAMES[status]);
        }
    }

    void routes() {
        openRoutes.put("/api/sms/sendCode", req -> {
            String phone = checkPhone(req.param("phone"));
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("SMS " + phone + ": " + code);
            return null;
        });
        openRoutes.put("/api/user/login", req -> {
            String phone = checkCode(req);
            JsonObject user = find(users, "phone", phone, null);
            if (user == null) {
                user = register(phone);
                users.add(user);
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return profile(user);
        });
        authRoutes.put("/api/user/changePhone", req -> {
            String phone = checkCode(req);
            if (find(users, "phone", phone, null) != null) {
                throw refusal("该手机号已注册");
            }
            req.user.addProperty("phone", phone);
            return null;
        });
        openRoutes.put("/api/user/checkPhoneInfo", req ->
                json("is_registered", find(users, "phone", req.param("phone"), null) == null ? 0 : 1));
        authRoutes.put("/api/user/profileCustomer", req -> profile(req.user));
        authRoutes.put("/api/user/editProfile", req -> {
            if (req.param("nickname").isEmpty() && req.param("pic").isEmpty()) {
                throw refusal("没有要修改的内容");
            }
            for (String key : new String[]{"nickname", "pic"}) {
                if (!req.param(key).isEmpty()) {
                    req.user.addProperty(key, req.param(key));
                }
            }
            return profile(req.user);
        });

        authRoutes.put("/api/auth/checkNumber", req -> json("isNumberUsed", idNumberUsed(req) ? 1 : 0));
        authRoutes.put("/api/auth/customerInfo", req -> realNameInfo(req.user));
        authRoutes.put("/api/auth/customerSubmit", req -> {
            if (req.param("name").isEmpty() || req.param("number").isEmpty()
                    || req.param("head_portrait").isEmpty()) {
                throw refusal("请填写完整认证信息");
            }
            if (idNumberUsed(req)) {
                throw refusal("该身份证号已绑定其他账号");
            }
            set(req.user, "_name", req.param("name"), "_number", req.param("number"),
                    "_head", req.param("head_portrait"), "auth_status", 2);
            return realNameInfo(req.user);
        });
        authRoutes.put("/api/auth/enterpriseInfo", req -> enterpriseInfo(req.user));
        authRoutes.put("/api/auth/enterpriseSubmit", req -> {
            if (req.param("enterprise_name").isEmpty() || req.param("enterprise_address").isEmpty()
                    || req.param("enterprise_pic").isEmpty()) {
                throw refusal("请填写完整企业信息");
            }
            JsonObject details = json("enterprise_name", req.param("enterprise_name"),
                    "enterprise_address", req.param("enterprise_address"),
                    "enterprise_pic", req.param("enterprise_pic"),
                    "is_legal_person", (int) parse(req.param("is_legal_person")));
            set(req.user, "enterprise_auth_status", 2, "_ent", details);
            return enterpriseInfo(req.user);
        });

        openRoutes.put("/api/order/orderPaymode", req -> json("paymode", seed.get("paymode")));
        openRoutes.put("/api/vehicle/vehicleInfo", req -> json("allPage", 1, "infos", seed.get("vehicles")));
        openRoutes.put("/api/order/orderFee", req -> publicCopy(fee(req.params, req.user)));
        authRoutes.put("/api/order/orderSave", req ->
                json("orderno", text(createOrder(req.params, req.user, newNumber("T")), "orderno")));
        authRoutes.put("/api/order/customerOrderInfo", req -> publicCopy(order(req)));
        authRoutes.put("/api/order/customerOrderList", req -> {
            String filter = req.param("status");
            List<JsonObject> list = rows(orders, req, order -> filter.isEmpty() || (filter.equals("8")
                    ? integer(order, "status") > 2 && integer(order, "status") < 6
                    : text(order, "status").equals(filter)));
            list.sort((first, second) -> Long.compare(longNumber(second, "ctime"), longNumber(first, "ctime")));
            return page(publicCopies(list), req);
        });
        authRoutes.put("/api/order/cancelInfo", req -> seed.get("cancel"));
        authRoutes.put("/api/order/customerCancel", req -> {
            JsonObject order = order(req);
            JsonObject cancelRules = seed.getAsJsonObject("cancel");
            int status = integer(order, "status");
            if (status < 1 || status > 3) {
                throw refusal("当前状态不可取消");
            }
            double paid = decimal(order, "_paid");
            boolean nearLoading = status == 3 && longNumber(order, "goloadtime") != 0
                    && longNumber(order, "carload_time_start") - now()
                    < decimal(cancelRules, "customer_cancel_minute") * 60;
            double fee = nearLoading ? Math.min(paid, decimal(cancelRules, "customer_cancel_fee")) : 0;
            req.user.addProperty("_wallet", decimal(req.user, "_wallet") + paid - fee);
            set(order, "status", 7, "_paid", 0, "canceled_cause", req.param("canceled_cause"));
            JsonObject coupon = find(coupons, "_order", text(order, "orderno"), null);
            if (coupon != null) {
                coupon.remove("_order");
            }
            addMessage(req.userId(), order, "订单已取消" + (paid > 0 ? "，¥" + money(paid - fee) + "已退回钱包" : "")
                    + (fee > 0 ? "（扣除取消费¥" + money(fee) + "）" : ""));
            return null;
        });
        authRoutes.put("/api/order/received", req -> {
            JsonObject order = order(req);
            if (integer(order, "status") != 5) {
                throw refusal("订单尚未送达");
            }
            order.addProperty("status", 6);
            addMessage(req.userId(), order, "订单已完成，感谢使用");
            return null;
        });
        authRoutes.put("/api/order/orderEdit", req -> {
            JsonObject order = order(req);
            if (integer(order, "status") > 2) {
                throw refusal("当前状态不可修改");
            }
            for (String key : new String[]{"cartype", "startman", "startphone", "pickman", "pickphone", "remark"}) {
                if (req.params.containsKey(key)) {
                    order.addProperty(key, req.param(key));
                }
            }
            for (String key : new String[]{"carload_time_start", "carload_time_end", "carstate"}) {
                if (!req.param(key).isEmpty()) {
                    order.addProperty(key, (long) parse(req.param(key)));
                }
            }
            addMessage(req.userId(), order, "订单信息已修改");
            return null;
        });
        authRoutes.put("/api/order/driverPosition", req -> {
            JsonObject order = null;
            if (!req.param("orderno").isEmpty()) {
                order = order(req);
            } else {
                for (JsonObject moving : rows(orders, req,
                        row -> integer(row, "status") == 3 || integer(row, "status") == 4)) {
                    if (order == null || longNumber(moving, "ctime") > longNumber(order, "ctime")) {
                        order = moving;
                    }
                }
            }
            if (order == null || text(order, "current_lola").isEmpty()) {
                throw refusal("暂无司机位置");
            }
            double distance = kilometres(text(order, "current_lola"), text(order, "destination_lola"));
            return json("origin_lola", order.get("origin_lola"), "destination_lola", order.get("destination_lola"),
                    "current_lola", order.get("current_lola"),
                    "distance", String.format(Locale.ROOT, "%.1f", distance), "unit", "km");
        });

        authRoutes.put("/api/order/orderPayInfo", req -> {
            JsonObject order = order(req);
            int status = integer(order, "status");
            if (status == 7) {
                throw refusal("订单已取消");
            }
            if (payLater(req)) {
                if (unpaidRest(order) <= 0) {
                    throw new ApiError(2, "订单已支付");
                }
                return payInfo(req, "order", json("total", money(unpaidRest(order))), new JsonArray());
            }
            if (status != 1) {
                throw new ApiError(2, "订单已支付");
            }
            JsonArray modes = seed.getAsJsonArray("paymode").deepCopy();
            for (JsonElement mode : modes) {
                boolean depositMode = integer(mode.getAsJsonObject(), "id") == 2;
                mode.getAsJsonObject().addProperty("money", depositMode ? money(deposit(order)) : text(order, "total"));
            }
            return payInfo(req, "order", json("total", text(order, "total")), modes);
        });
        authRoutes.put("/api/order/orderPaySubmit", req -> {
            JsonObject order = order(req);
            String orderNumber = text(order, "orderno");
            if (payLater(req)) {
                double rest = unpaidRest(order);
                if (rest <= 0 || integer(order, "status") == 7) {
                    throw refusal("订单无需支付");
                }
                return charge(req, rest, orderNumber, () -> {
                    set(order, "_paid", decimal(order, "_paid") + rest, "reach_paytime", now());
                    addMessage(text(order, "_uid"), order, "运费¥" + money(rest) + "已支付");
                });
            }
            if (integer(order, "status") != 1) {
                throw refusal("订单已支付");
            }
            int mode = req.param("paymode").isEmpty() ? 1 : (int) parse(req.param("paymode"));
            if (mode < 1 || mode > 3) {
                throw refusal("请选择支付模式");
            }
            if (mode == 3) {
                if (integer(req.user, "auth_status") != 3 && integer(req.user, "auth_status") != 5) {
                    throw refusal("实名认证通过后方可选择到付");
                }
                set(order, "paymode", 3, "status", 2);
                addMessage(req.userId(), order, "订单已发布，运费到付，等待司机接单");
                return json("balancePay", 0);
            }
            double amount = mode == 2 ? deposit(order) : decimal(order, "total");
            int payType = (int) parse(req.param("paytype"));
            return charge(req, amount, orderNumber, () -> {
                markPaid(order, mode, payType, amount);
                order.addProperty("status", 2);
                addMessage(text(order, "_uid"), order, "订单已支付¥" + money(amount) + "，等待司机接单");
            });
        });
        authRoutes.put("/api/order/driverWalletInfo", req -> {
            double unfinished = 0;
            for (JsonObject order : rows(orders, req,
                    row -> integer(row, "status") > 1 && integer(row, "status") < 6)) {
                unfinished += decimal(order, "_paid");
            }
            JsonObject account = seed.getAsJsonObject("account").deepCopy();
            JsonObject service = seed.getAsJsonObject("service");
            String wallet = money(decimal(req.user, "_wallet"));
            return set(account, "wallet_balance", wallet, "unfinished_income", money(unfinished),
                    "pending_withdraw", wallet, "withdrawal_service_phone", service.get("number"),
                    "withdrawal_service_time", service.get("time"));
        });

        authRoutes.put("/api/recharge/rechargeInfo", req -> json("allPage", 1, "infos", seed.get("recharge")));
        authRoutes.put("/api/recharge/rechargeSave", req -> {
            double amount = parse(req.param("money"));
            if (amount <= 0) {
                throw refusal("请输入充值金额");
            }
            String rechargeNumber = newNumber("R");
            recharges.add(json("rechargeno", rechargeNumber, "_uid", req.userId(), "total", money(amount)));
            return json("rechargeno", rechargeNumber);
        });
        authRoutes.put("/api/order/rechargePayInfo", req ->
                payInfo(req, "recharge", publicCopy(recharge(req)), new JsonArray()));
        authRoutes.put("/api/order/rechargePaySubmit", req -> {
            JsonObject recharge = recharge(req);
            if (req.param("paytype").equals("1")) {
                throw refusal("请选择微信或支付宝充值");
            }
            // charge completes only wallet pay (refused above): nothing is credited.
            return charge(req, decimal(recharge, "total"), text(recharge, "rechargeno"), null);
        });

        authRoutes.put("/api/coupon/newRegisterCoupon", req -> {
            List<JsonObject> list = rows(coupons, req, coupon -> coupon.has("_new"));
            for (JsonObject coupon : list) {
                coupon.remove("_new");
            }
            list.replaceAll(coupon -> couponReply(coupon, ""));
            return json("coupon", list);
        });
        authRoutes.put("/api/coupon/couponInfo", req -> {
            boolean invalid = req.param("is_invalid").equals("1");
            List<JsonObject> list = rows(coupons, req, coupon -> usable(coupon) != invalid);
            list.replaceAll(coupon -> couponReply(coupon, req.param("fee")));
            return page(list, req);
        });
        authRoutes.put("/api/coupon/couponSellList", req -> {
            List<JsonObject> list = rows(packs, null, pack -> true);
            String sortKey = req.param("order");
            if (!sortKey.isEmpty()) {
                int direction = sortKey.equals("price") ? 1 : -1;
                list.sort(Comparator.comparingDouble(pack -> direction * decimal(pack, sortKey)));
            }
            return page(list, req);
        });
        authRoutes.put("/api/coupon/saveOrderInfo", req -> {
            JsonObject pack = require(packs, "id", req.param("coupon_set"), null, "套餐不存在");
            int count = (int) parse(req.param("count"));
            int stock = (int) decimal(pack, "total_stock");
            if (count < 1) {
                throw refusal("请输入购买数量");
            }
            if (count > stock) {
                throw refusal("库存不足");
            }
            pack.addProperty("total_stock", "" + (stock - count));
            String packOrderNumber = newNumber("C");
            packOrders.add(json("order_no", packOrderNumber, "_uid", req.userId(), "_set", pack.get("id"),
                    "count", count, "money", pack.get("money"), "price", money(count * decimal(pack, "price")),
                    "state", 1, "pay_time", "", "use_time", ""));
            return json("order_no", packOrderNumber);
        });
        authRoutes.put("/api/coupon/getOrderState", req -> json("state", integer(packOrder(req), "state")));
        authRoutes.put("/api/coupon/orderCancel", req -> {
            JsonObject packOrder = packOrder(req);
            JsonObject pack = require(packs, "id", text(packOrder, "_set"), null, "");
            if (integer(packOrder, "state") != 1) {
                throw refusal("订单不可取消");
            }
            packOrder.addProperty("state", 3);
            pack.addProperty("total_stock", "" + (integer(pack, "total_stock") + integer(packOrder, "count")));
            return null;
        });
        authRoutes.put("/api/coupon/orderPayInfo", req -> {
            JsonObject packOrder = packOrder(req);
            if (integer(packOrder, "state") == 3) {
                throw refusal("订单已取消");
            }
            if (integer(packOrder, "state") == 2) {
                throw new ApiError(2, "订单已支付");
            }
            return payInfo(req, "order", json("total", packOrder.get("price")), new JsonArray());
        });
        authRoutes.put("/api/coupon/orderPay", req -> {
            JsonObject packOrder = packOrder(req);
            JsonObject pack = require(packs, "id", text(packOrder, "_set"), null, "");
            if (integer(packOrder, "state") != 1) {
                throw refusal("订单不可支付");
            }
            return charge(req, decimal(packOrder, "price"), text(packOrder, "order_no"), () -> {
                long paidAt = now();
                long end = paidAt + (long) decimal(pack, "time") * 86400;
                set(packOrder, "state", 2, "pay_time", date(paidAt, "yyyy-MM-dd HH:mm"),
                        "use_time", date(paidAt, "yyyy-MM-dd") + "至" + date(end, "yyyy-MM-dd"), "_end", end);
                for (int left = integer(packOrder, "count") * integer(pack, "amount"); left > 0; left--) {
                    issueCoupon(text(packOrder, "_uid"), text(pack, "money"), text(pack, "limit"),
                            decimal(pack, "time"), false);
                }
                addMessage(text(packOrder, "_uid"), null, "优惠券套餐购买成功，优惠券已发放");
            });
        });
        authRoutes.put("/api/coupon/buyRecords", req -> {
            List<JsonObject> list = rows(packOrders, req, packOrder -> integer(packOrder, "state") == 2);
            list.replaceAll(packOrder -> set(publicCopy(packOrder), "expired", longNumber(packOrder, "_end") < now()));
            Collections.reverse(list);
            return page(list, req);
        });

        authRoutes.put("/api/invoice/riseList", req -> page(publicCopies(rows(rises, req, rise -> true)), req));
        authRoutes.put("/api/invoice/riseSave", req -> {
            int type = req.param("type").equals("2") ? 2 : 1;
            boolean missing = type == 1 ? req.param("personname").isEmpty()
                    : req.param("enterprisename").isEmpty() || req.param("tax_number").isEmpty();
            if (missing) {
                throw refusal(type == 1 ? "请填写姓名" : "请填写企业名称和税号");
            }
            rises.add(rise(json("_uid", req.userId(), "type", type), req.params));
            return json("rise_id", "" + sequence);
        });
        authRoutes.put("/api/invoice/riseDelete", req -> {
            rises.remove(require(rises, "id", req.param("rise_id"), req, "抬头不存在"));
            return null;
        });
        authRoutes.put("/api/invoice/orderList", req -> page(publicCopies(rows(orders, req,
                order -> integer(order, "status") == 6 && integer(order, "invoice") == 0)), req));
        authRoutes.put("/api/invoice/applyInvoiceInfo", req -> json("sum_total", money(invoiceSum(req, null))));
        authRoutes.put("/api/invoice/applyInvoiceSubmit", req -> {
            JsonObject rise = require(rises, "id", req.param("rise_id"), req, "请选择发票抬头");
            if (req.param("order_ids").isEmpty()) {
                throw refusal("请选择开票订单");
            }
            if (!req.param("email").contains("@")) {
                throw refusal("请填写正确的邮箱");
            }
            List<JsonObject> picked = new ArrayList<>();
            double sum = invoiceSum(req, picked);
            for (JsonObject order : picked) {
                order.addProperty("invoice", 1);
            }
            String title = text(rise, integer(rise, "type") == 1 ? "personname" : "enterprisename");
            invoices.add(json("id", ++sequence, "_uid", req.userId(), "title", title, "money", money(sum),
                    "status_text", "待开票", "ctime", now()));
            return null;
        });
        authRoutes.put("/api/invoice/invoiceLog", req -> {
            List<JsonObject> list = publicCopies(rows(invoices, req, invoice -> true));
            Collections.reverse(list);
            return page(list, req);
        });

        authRoutes.put("/api/invite/inviteInfo", req -> {
            List<JsonObject> invited = rows(users, null, user -> text(user, "_inviter").equals(req.userId()));
            int succeeded = 0;
            for (JsonObject user : invited) {
                boolean finishedOrder = !rows(orders, null, order -> integer(order, "status") == 6
                        && text(order, "_uid").equals(text(user, "id"))).isEmpty();
                succeeded += finishedOrder ? 1 : 0;
            }
            double awardTotal = 0;
            for (JsonObject award : awards(req)) {
                awardTotal += decimal(award, "money");
            }
            String url = req.baseUrl + "/invite?code=" + req.userId();
            return json("qrcode", qrCode(req, url), "invite_sum", invited.size(), "invite_success", succeeded,
                    "award_total", money(awardTotal), "award_set", seed.get("invite"), "invite_url", url);
        });
        authRoutes.put("/api/invite/awardDetails", req -> page(awards(req), req));
        authRoutes.put("/api/message/messageInfo", req -> {
            List<JsonObject> list = publicCopies(rows(messages, req, message -> true));
            Collections.reverse(list);
            return page(list, req);
        });
        openRoutes.put("/api/notice/getRollNoticeList", req -> json("allPage", 1, "infos",
                rows(seed.getAsJsonArray("notices"), null,
                        notice -> req.param("type").isEmpty() || text(notice, "type").equals(req.param("type")))));
        openRoutes.put("/api/service/serviceInfo", req -> seed.get("service"));
        authRoutes.put("/api/orderdriver/info", req -> page(rows(drivers, null, driver -> !rows(orders, req,
                order -> text(order, "driver_id").equals(text(driver, "driver_id"))).isEmpty()), req));
        authRoutes.put("/api/search/driver", req -> {
            String keyword = req.param("keyword");
            if (keyword.isEmpty()) {
                throw refusal("请输入司机姓名或手机号");
            }
            return page(rows(drivers, null, driver -> text(driver, "name").contains(keyword)
                    || text(driver, "phone").contains(keyword)), req);
        });
        authRoutes.put("/api/contact/history", req -> {
            List<JsonObject> contacts = new ArrayList<>();
            List<JsonObject> newestFirst = rows(orders, req, order -> true);
            Collections.reverse(newestFirst);
            for (JsonObject order : newestFirst) {
                for (String role : new String[]{"start", "pick"}) {
                    JsonObject contact = json("name", order.get(role + "man"), "phone", order.get(role + "phone"));
                    if (!contacts.contains(contact)) {
                        contacts.add(contact);
                    }
                }
            }
            return page(contacts, req);
        });
        openRoutes.put("/api/agreement/content", req -> {
            JsonElement content = seed.getAsJsonObject("agreements").get(req.param("title"));
            if (content == null) {
                throw refusal("协议不存在");
            }
            return json("title", req.param("title"), "content", content);
        });
        authRoutes.put("/api/feedback/save", req -> {
            if (req.param("content").isEmpty()) {
                throw refusal("请输入反馈内容");
            }
            feedback.add(json("_uid", req.userId(), "content", req.param("content"), "time", now()));
            return null;
        });
        authRoutes.put("/api/upload/image", req -> {
            if (req.file == null || req.file.length == 0) {
                throw refusal("请选择图片");
            }
            int dot = req.fileName.lastIndexOf('.');
            String name = ++sequence + (dot < 0 ? ".jpg" : req.fileName.substring(dot));
            files.put(name, req.file);
            return json("url", req.baseUrl + "/upload/" + name);
        });
        openRoutes.put("/api/update/updateInfo", req -> seed.getAsJsonObject("update"));
    }

    // ---- requests

    void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            synchronized (this) {
                if (path.startsWith("/upload/")) {
                    out = files.get(path.substring(8));
                    type = URLConnection.guessContentTypeFromName(path);
                    if (out == null) {
                        code = 404;
                    }
                } else {
                    out = GSON.toJson(call(path, exchange)).getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = String.valueOf(e).getBytes(UTF_8);
            code = 500;
        }
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    JsonObject call(String path, HttpExchange exchange) throws Exception {
        Request req = new Request();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String token = exchange.getRequestHeaders().getFirst("token");
        req.baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (contentType.startsWith("multipart/")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, req);
        } else {
            parseForm(new String(body, UTF_8), req.params);
        }
        if (token != null && !token.isEmpty()) {
            req.user = find(users, "token", token, null);
        }
        JsonObject envelope = new JsonObject();
        Route route = openRoutes.getOrDefault(path, authRoutes.get(path));
        try {
            if (route == null) {
                throw refusal("接口不存在");
            }
            if (req.user == null && !openRoutes.containsKey(path)) {
                throw new ApiError(-1, "请先登录");
            }
            JsonElement data = GSON.toJsonTree(route.run(req));
            envelope.addProperty("status", 1);
            envelope.addProperty("msg", "成功");
            envelope.add("data", data);
        } catch (ApiError e) {
            envelope.addProperty("status", e.status);
            envelope.addProperty("msg", e.getMessage());
        }
        return envelope;
    }

    static void parseForm(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Request req) {
        Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern fileNamePattern = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher name = namePattern.matcher(head);
            Matcher fileName = fileNamePattern.matcher(head);
            if (fileName.find()) {
                req.file = data;
                req.fileName = fileName.group(1);
            } else if (name.find()) {
                req.params.put(name.group(1), new String(data, UTF_8));
            }
        }
    }

    // ---- users

    JsonObject newUser(String phone) {
        return json("id", ++sequence, "phone", phone, "nickname", "", "pic", "", "user_role", 1, "auth_status", 1,
                "enterprise_auth_status", 1, "is_service_staff", 0, "tag", "customer", "_wallet", 0);
    }

    JsonObject register(String phone) {
        JsonObject user = newUser(phone);
        user.addProperty("_wallet", decimal(seed, "gift"));
        for (JsonElement element : seed.getAsJsonArray("newCoupons")) {
            JsonObject gift = element.getAsJsonObject();
            issueCoupon(text(user, "id"), text(gift, "money"), text(gift, "limit"), decimal(gift, "days"), true);
        }
        messages.add(json("id", ++sequence, "_uid", user.get("id"), "type", 1, "title", "注册成功",
                "content", "新人礼金¥" + text(seed, "gift") + "已存入钱包，新人优惠券已发放", "time", now(),
                "orderno", "", "gopage_android", "CouponActivity"));
        return user;
    }

    static JsonObject profile(JsonObject user) {
        String nickname = text(user, "nickname");
        String phone = text(user, "phone");
        String shown = nickname.isEmpty() ? phone.substring(0, 3) + "****" + phone.substring(7) : nickname;
        return set(publicCopy(user), "showname", shown);
    }

    static String checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw refusal("请输入正确的手机号");
        }
        return phone;
    }

    String checkCode(Request req) {
        String phone = checkPhone(req.param("phone"));
        if (!req.param("code").equals(codes.get(phone))) {
            throw refusal("验证码错误");
        }
        return phone;
    }

    boolean idNumberUsed(Request req) {
        return find(users, "_number", req.param("number"), user -> !text(user, "id").equals(req.userId())
                && integer(user, "auth_status") > 1 && integer(user, "auth_status") != 4) != null;
    }

    static JsonObject realNameInfo(JsonObject user) {
        return json("auth_status", user.get("auth_status"), "name", text(user, "_name"),
                "number", text(user, "_number"));
    }

    static JsonObject enterpriseInfo(JsonObject user) {
        return json("auth_status", user.get("enterprise_auth_status"), "reason", text(user, "_reason"),
                "details", user.get("_ent"));
    }

    List<JsonObject> awards(Request req) {
        return rows(req.user.has("_awards") ? req.user.getAsJsonArray("_awards") : new JsonArray(), null,
                award -> true);
    }

    // ---- orders and prices

    JsonObject order(Request req) {
        return require(orders, "orderno", req.param("orderno"), req, "订单不存在");
    }

    /** The price of a route for a vehicle type and plate, with tip and a usable coupon of the user. */
    JsonObject fee(Map<String, String> params, JsonObject user) {
        JsonObject vehicle = find(seed.getAsJsonArray("vehicles"), "id", params.getOrDefault("vehicle", ""), null);
        JsonObject type = vehicle == null ? null : find(vehicle.getAsJsonArray("vehicle_type"), "id",
                params.getOrDefault("vehicle_type", ""), null);
        JsonObject plate = find(plates, "id", params.getOrDefault("license_plate", ""), null);
        if (type == null) {
            throw refusal("请选择车型");
        }
        int distance = (int) Math.ceil(kilometres(params.getOrDefault("origin_lola", ""),
                params.getOrDefault("destination_lola", "")));
        double startPrice = decimal(type, "start_price");
        double includedKm = decimal(type, "start_km");
        double overKm = Math.max(0, distance - includedKm);
        double plateFee = plate == null ? 0 : decimal(plate, "fee");
        double tip = parse(params.getOrDefault("tip", "").trim());
        double subtotal = startPrice + overKm * decimal(type, "km_price") + plateFee + tip;
        if (tip < 0) {
            throw refusal("小费不能为负");
        }
        JsonArray feeRows = new JsonArray();
        feeRows.add(json("name", "起步价（含" + (int) includedKm + "km）", "val", "¥" + money(startPrice)));
        feeRows.add(json("name", "里程费（超出" + (int) overKm + "km）",
                "val", "¥" + money(overKm * decimal(type, "km_price"))));
        if (plateFee > 0) {
            feeRows.add(json("name", text(plate, "name") + "附加费", "val", "¥" + money(plateFee)));
        }
        if (tip > 0) {
            feeRows.add(json("name", "小费", "val", "¥" + money(tip)));
        }
        JsonObject coupon = user == null ? null : find(coupons, "id", params.getOrDefault("coupon_id", ""),
                row -> text(row, "_uid").equals(text(user, "id")) && usable(row));
        JsonObject result = json("distance", distance, "fee_set", feeSet(type), "fee_for_couponchoose",
                money(subtotal), "_v", vehicle, "_t", type);
        if (plate != null) {
            result.add("_pl", plate);
        }
        double cut = coupon != null && subtotal >= decimal(coupon, "limit")
                ? Math.min(subtotal, decimal(coupon, "money")) : 0;
        if (cut > 0) {
            feeRows.add(json("name", "优惠券", "val", "-¥" + money(cut)));
            result.add("_coupon", coupon.get("id"));
        }
        return set(result, "fee", money(subtotal - cut), "fee_val", feeRows);
    }

    JsonArray feeSet(JsonObject type) {
        JsonArray feeRows = new JsonArray();
        feeRows.add(json("name", "起步价", "val",
                "¥" + money(decimal(type, "start_price")) + "（含" + integer(type, "start_km") + "km）"));
        feeRows.add(json("name", "超出里程", "val", "¥" + money(decimal(type, "km_price")) + "/km"));
        JsonArray typePlates = type.getAsJsonArray("license_plate");
        Iterable<? extends JsonElement> shown = typePlates.isEmpty()
                ? rows(plates, null, plate -> text(plate, "id").equals("3")) : typePlates;
        for (JsonElement element : shown) {
            JsonObject plate = element.getAsJsonObject();
            if (decimal(plate, "fee") > 0) {
                feeRows.add(json("name", text(plate, "name") + "附加费", "val", "¥" + money(decimal(plate, "fee"))));
            }
        }
        return feeRows;
    }

    /** A new unpaid order from the order form's fields. */
    JsonObject createOrder(Map<String, String> params, JsonObject user, String orderNumber) {
        JsonObject fee = fee(params, user);
        JsonObject type = fee.getAsJsonObject("_t");
        JsonObject plate = fee.getAsJsonObject("_pl");
        JsonObject vehicle = fee.getAsJsonObject("_v");
        JsonObject order = new JsonObject();
        for (String key : new String[]{"startman", "startphone", "pickman", "pickphone", "carload_time_start",
                "carload_time_end"}) {
            if (params.getOrDefault(key, "").trim().isEmpty()) {
                throw refusal("请填写完整订单信息");
            }
        }
        if (!params.getOrDefault("coupon_id", "").isEmpty() && !fee.has("_coupon")) {
            throw refusal("优惠券不可用");
        }
        JsonObject driver = find(drivers, "driver_id", params.getOrDefault("driver_id", ""), null);
        for (String key : BLANK_ORDER_FIELDS) {
            order.addProperty(key, "");
        }
        for (String key : new String[]{"cartype", "remark", "startman", "startphone", "pickman", "pickphone",
                "origin_lola", "destination_lola"}) {
            order.addProperty(key, params.getOrDefault(key, "").trim());
        }
        for (String end : new String[]{"origin", "destination"}) {
            String address = params.getOrDefault(end + "_addr_second", "");
            String title = params.getOrDefault(end + "_addr", "");
            int provinceEnd = address.indexOf('省') + 1;
            int cityEnd = address.indexOf('市', provinceEnd);
            String city = cityEnd > 0 ? address.substring(provinceEnd, cityEnd + 1) : "";
            set(order, end, city.isEmpty() ? title : city + "·" + title, end + "_address", address,
                    end + "_city", city, end + "_province", provinceEnd > 0 ? address.substring(0, provinceEnd) : city,
                    end + "_district", "");
        }
        set(order, "orderno", orderNumber, "id", ++sequence, "_uid", user.get("id"), "status", 1, "carstate", 1,
                "paymode", 0, "paytype", 0, "invoice", 0,
                "carload_time_start", (long) parse(params.get("carload_time_start")),
                "carload_time_end", (long) parse(params.get("carload_time_end")),
                "distance", fee.get("distance"), "total", fee.get("fee"), "fee_details", publicCopy(fee),
                "ctime", now(), "_paid", 0,
                "vehicle", json("id", vehicle.get("id"), "name", vehicle.get("name")),
                "vehicle_type", json("id", type.get("id"), "name", type.get("name"),
                        "combine_name", type.get("combine_name")),
                "license_plate", plate == null ? json("id", 0, "name", "")
                        : json("id", plate.get("id"), "name", plate.get("name")));
        if (driver != null) {
            set(order, "driver_id", driver.get("driver_id"), "needpick_driver_name", driver.get("name"),
                    "needpick_driver_phone", driver.get("phone"));
        }
        if (fee.has("_coupon")) {
            find(coupons, "id", text(fee, "_coupon"), null).addProperty("_order", orderNumber);
        }
        orders.add(order);
        addMessage(text(user, "id"), order, "订单已创建，请尽快支付");
        return order;
    }

    double deposit(JsonObject order) {
        return Math.round(decimal(order, "total") * decimal(seed, "deposit_rate") * 100) / 100.0;
    }

    static double unpaidRest(JsonObject order) {
        return Math.round((decimal(order, "total") - decimal(order, "_paid")) * 100) / 100.0;
    }

    static void markPaid(JsonObject order, int mode, int payType, double amount) {
        set(order, "paymode", mode, "paytype", payType, "paytime", now(), "_paid", decimal(order, "_paid") + amount);
        if (mode == 2) {
            order.addProperty("earnest_paytime", now());
        }
    }

    void addMessage(String userId, JsonObject order, String content) {
        messages.add(json("id", ++sequence, "_uid", userId, "type", order == null ? 1 : 4,
                "title", order == null ? "系统通知" : "订单" + STATUS_NAMES[integer(order, "status")],
                "content", content, "time", now(), "orderno", order == null ? "" : text(order, "orderno"),
                "gopage_android", ""));
    }

    JsonObject rise(JsonObject rise, Map<String, String> params) {
        for (String key : new String[]{"personname", "number", "enterprisename", "tax_number", "bank_deposit",
                "bank_account", "business_address", "business_phone"}) {
            rise.addProperty(key, params.getOrDefault(key, "").trim());
        }
        return set(rise, "id", ++sequence);
    }

    double invoiceSum(Request req, List<JsonObject> picked) {
        double sum = 0;
        if (req.param("order_ids").isEmpty()) {
            return sum;
        }
        for (String orderNumber : req.param("order_ids").split(",")) {
            JsonObject order = require(orders, "orderno", orderNumber.trim(), req, "订单不可开票");
            if (integer(order, "status") != 6 || integer(order, "invoice") != 0) {
                throw refusal("订单不可开票");
            }
            sum += decimal(order, "total");
            if (picked != null) {
                picked.add(order);
            }
        }
        return sum;
    }

    // ---- pay and coupons

    static boolean payLater(Request req) {
        return req.param("is_paylater").equals("1");
    }

    JsonObject payInfo(Request req, String key, JsonObject what, JsonArray modes) {
        JsonArray types = new JsonArray();
        for (JsonElement type : seed.getAsJsonArray("paytype")) {
            if (key.equals("order") || !type.getAsString().equals("balancepay")) {
                types.add(json("alias", type, "balance", money(decimal(req.user, "_wallet")), "enabled", true));
            }
        }
        return json(key, what, "paytype", types, "paymode", modes);
    }

    /**
     * Wallet pay (1) debits and completes; WeChat (2) and Alipay (3) give order strings and nothing is marked paid
     * (no payment provider here).
     */
    Object charge(Request req, double amount, String number, Runnable done) {
        JsonObject pay = seed.getAsJsonObject("pay");
        String payType = req.param("paytype");
        String timestamp = "" + now();
        String nonce = Long.toHexString(random.nextLong());
        if (payType.equals("1")) {
            if (decimal(req.user, "_wallet") < amount - 0.001) {
                throw refusal("余额不足");
            }
            req.user.addProperty("_wallet", Math.round((decimal(req.user, "_wallet") - amount) * 100) / 100.0);
            done.run();
            return json("balancePay", 1);
        }
        if (!payType.equals("2") && !payType.equals("3")) {
            throw refusal("请选择支付方式");
        }
        if (payType.equals("2")) {
            // The prepayid is made up from the time and a random nonce rather than issued by
            // WeChat Pay, and no sign field is added, though WeChat's app payment request needs
            // both; the order stays unpaid, as done runs only for wallet pay.
            return json("balancePay", 0, "wxpayOrderString", json("appid", pay.get("wx_appid"),
                    "partnerid", pay.get("wx_partnerid"), "prepayid", "wx" + timestamp + nonce, "noncestr", nonce,
                    "timestamp", timestamp, "package", "Sign=WXPay"));
        }
        String content = GSON.toJson(json("out_trade_no", number, "total_amount", money(amount), "subject", number));
        // The string has no sign or sign_type, which Alipay's alipay.trade.app.pay request needs,
        // so nothing is paid through it and, as with WeChat, done is not run.
        return json("balancePay", 0, "alipayOrderString", "app_id=" + text(pay, "ali_appid") + "&biz_content="
                + URLEncoder.encode(content, UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                + timestamp + "&version=1.0");
    }

    /** A PNG QR code of the text, stored with the uploads; returns its URL. */
    String qrCode(Request req, String content) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        files.put("qr" + req.userId() + ".png", png.toByteArray());
        return req.baseUrl + "/upload/qr" + req.userId() + ".png";
    }

    JsonObject recharge(Request req) {
        return require(recharges, "rechargeno", req.param("rechargeno"), req, "充值单不存在");
    }

    JsonObject packOrder(Request req) {
        return require(packOrders, "order_no", req.param("order_no"), req, "订单不存在");
    }

    void issueCoupon(String userId, String amount, String limit, double days, boolean isNew) {
        JsonObject coupon = json("id", ++sequence, "_uid", userId, "money", amount, "limit", limit,
                "time", now() + (long) (days * 86400));
        if (isNew) {
            coupon.addProperty("_new", 1);
        }
        coupons.add(coupon);
    }

    static boolean usable(JsonObject coupon) {
        return !coupon.has("_order") && longNumber(coupon, "time") > now();
    }

    static JsonObject couponReply(JsonObject coupon, String fee) {
        boolean fits = fee.isEmpty() || parse(fee) >= decimal(coupon, "limit");
        return set(publicCopy(coupon), "is_usable", usable(coupon) && fits ? 1 : 0);
    }

    // ---- helpers

    static ApiError refusal(String message) {
        return new ApiError(0, message);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newNumber(String prefix) {
        return prefix + date(now(), "yyyyMMddHHmmss") + ++sequence;
    }

    static String date(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static double parse(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw refusal("数值格式错误：" + value);
        }
    }

    /** Great-circle distance in km between two "lon,lat" points. */
    static double kilometres(String from, String to) {
        String[] start = from.split(",");
        String[] end = to.split(",");
        if (start.length != 2 || end.length != 2) {
            throw refusal("请选择起止位置");
        }
        double startLat = Math.toRadians(parse(start[1]));
        double endLat = Math.toRadians(parse(end[1]));
        double lonDelta = Math.toRadians(parse(end[0]) - parse(start[0]));
        double haversine = Math.pow(Math.sin((endLat - startLat) / 2), 2)
                + Math.cos(startLat) * Math.cos(endLat) * Math.pow(Math.sin(lonDelta / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(haversine));
    }

    static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static double decimal(JsonObject object, String key) {
        return parse(text(object, key));
    }

    static int integer(JsonObject object, String key) {
        return (int) decimal(object, key);
    }

    static long longNumber(JsonObject object, String key) {
        return (long) decimal(object, key);
    }

    static JsonObject json(Object... keysAndValues) {
        return set(new JsonObject(), keysAndValues);
    }

    static JsonObject set(JsonObject object, Object... keysAndValues) {
        for (int index = 0; index < keysAndValues.length; index += 2) {
            object.add((String) keysAndValues[index], GSON.toJsonTree(keysAndValues[index + 1]));
        }
        return object;
    }

    /** A copy without the internal "_" fields. */
    static JsonObject publicCopy(JsonObject object) {
        JsonObject copy = object.deepCopy();
        for (String key : object.keySet()) {
            if (key.startsWith("_")) {
                copy.remove(key);
            }
        }
        return copy;
    }

    static List<JsonObject> publicCopies(List<JsonObject> list) {
        list.replaceAll(BackendServer::publicCopy);
        return list;
    }

    /** The rows of a (user's, when req is given) list that pass the filter. */
    static List<JsonObject> rows(JsonArray array, Request req, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject row = element.getAsJsonObject();
            if ((req == null || text(row, "_uid").equals(req.userId())) && filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    static JsonObject find(JsonArray array, String key, String value, Predicate<JsonObject> filter) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject row : rows(array, null, row -> text(row, key).equals(value))) {
            if (filter == null || filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    static JsonObject require(JsonArray array, String key, String value, Request req, String missing) {
        JsonObject row = find(array, key, value, candidate -> req == null
                || text(candidate, "_uid").equals(req.userId()));
        if (row == null) {
            throw refusal(missing);
        }
        return row;
    }

    static JsonObject page(List<JsonObject> list, Request req) {
        int size = (int) parse(req.param("pageSize").isEmpty() ? req.param("number") : req.param("pageSize"));
        int page = Math.max(1, (int) parse(req.param("page")));
        if (size <= 0) {
            size = Math.max(1, list.size());
        }
        return json("allPage", (list.size() + size - 1) / size,
                "infos", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
    }
}
