// Stand-in for the app's backend at HttpConst.HOST: a small HTTP server with in-memory state from seed.json.
package stubserver;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.*;

/**
 * Answers the app's calls with {status, msg, data} (1 ok, 0 error, 2 already paid, -1 not logged in), computed from
 * the users, orders, coupons, payments, invoices and messages it keeps in memory; SMS codes go to its console.
 */
public class BackendServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] ST = {"", "待付款", "待接单", "待装车", "运送中", "已送达", "已完成", "已取消"};
    static final String[] BLANK = {"pic", "driver_respectful", "driver_phone", "driver_name", "plate_number", "number",
            "vehicle_name", "zr_insurance", "needpick_driver_name", "needpick_driver_phone", "current_lola", "service_staff_phone"};
    final HttpServer http;
    final JsonObject seed;
    final JsonArray users = new JsonArray(), orders = new JsonArray(), coupons = new JsonArray(), msgs = new JsonArray(),
            packOrders = new JsonArray(), recharges = new JsonArray(), rises = new JsonArray(), invoices = new JsonArray(),
            feedback = new JsonArray(), packs, drivers, plates;
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, H> open = new HashMap<>(), auth = new HashMap<>();
    final Random rnd = new Random();
    int seq = 100;

    interface H {
        Object run(C c) throws Exception;
    }

    static class E extends RuntimeException {
        final int st;

        E(int st, String m) {
            super(m);
            this.st = st;
        }
    }

    /** One request: its params, the logged-in user, the uploaded file and the server's own base URL. */
    static class C {
        final Map<String, String> p = new HashMap<>();
        JsonObject u;
        byte[] file;
        String fname = "", base;

        String p(String k) {
            return p.getOrDefault(k, "").trim();
        }

        String uid() {
            return s(u, "id");
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        System.out.println("listening on port " + start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    BackendServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), UTF_8)).getAsJsonObject();
        packs = seed.getAsJsonArray("packs");
        drivers = seed.getAsJsonArray("drivers");
        plates = seed.getAsJsonArray("plates");
        for (JsonElement v : seed.getAsJsonArray("vehicles"))
            for (JsonElement t : v.getAsJsonObject().getAsJsonArray("vehicle_type")) {
                JsonArray l = new JsonArray();
                for (JsonElement id : t.getAsJsonObject().getAsJsonArray("plates")) l.add(get(plates, "id", id.getAsString(), null, ""));
                t.getAsJsonObject().add("license_plate", l);
            }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = newUser(s(e.getAsJsonObject(), "phone"));
            e.getAsJsonObject().entrySet().forEach(x -> u.add(x.getKey(), x.getValue()));
            users.add(u);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            issue(s(c, "_uid"), s(c, "money"), s(c, "limit"), d(c, "days"), false);
        }
        for (JsonElement e : seed.getAsJsonArray("rises")) {
            Map<String, String> p = new HashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> p.put(x.getKey(), x.getValue().getAsString()));
            rises.add(rise(e.getAsJsonObject(), p));
        }
        loadOrders();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Seed orders go through the same creation as orderSave, then get their status, payment and driver. */
    void loadOrders() {
        JsonArray so = seed.getAsJsonArray("orders");
        for (int i = 0; i < so.size(); i++) {
            JsonObject s = so.get(i).getAsJsonObject();
            Map<String, String> p = new HashMap<>();
            for (JsonObject src : new JsonObject[]{seed.getAsJsonObject("orderDefaults"), s.getAsJsonObject("p")})
                src.entrySet().forEach(x -> p.put(x.getKey(), x.getValue().getAsString()));
            long t = now() / 3600 * 3600 + (long) d(s, "start") * 3600;
            p.put("carload_time_start", "" + t);
            p.put("carload_time_end", "" + (t + 7200));
            JsonObject od = create(p, get(users, "id", s.has("uid") ? s(s, "uid") : "1", null, ""), s(s, "orderno"));
            od.addProperty("ctime", now() - (so.size() - i) * 3600L);
            int st = i(s, "status"), mode = i(s, "paymode");
            od.addProperty("paymode", mode);
            if (mode < 3) paid(od, mode, 1, mode == 1 ? d(od, "total") : deposit(od));
            if (st > 2) {
                JsonObject dr = get(drivers, "driver_id", p.get("driver_id"), null, "");
                for (String k : new String[]{"driver_respectful", "plate_number", "number", "vehicle_name", "zr_insurance", "pic"})
                    od.add(k, dr.get(k));
                od.add("driver_name", dr.get("name"));
                od.add("driver_phone", dr.get("phone"));
                od.add("current_lola", s.get("current_lola"));
                od.addProperty("receivedtime", now() - 7200);
                od.addProperty("goloadtime", now() - 1800);
            }
            od.addProperty("status", st);
            msg(s(od, "_uid"), od, "订单" + ST[st]);
        }
    }

    void routes() {
        open.put("/api/sms/sendCode", c -> {
            String ph = phone(c.p("phone")), code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(ph, code);
            System.out.println("SMS " + ph + ": " + code);
            return null;
        });
        open.put("/api/user/login", c -> {
            String ph = checkCode(c);
            JsonObject u = find(users, "phone", ph, null);
            if (u == null) users.add(u = register(ph));
            u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return me(u);
        });
        auth.put("/api/user/changePhone", c -> {
            String ph = checkCode(c);
            if (find(users, "phone", ph, null) != null) throw err("该手机号已注册");
            c.u.addProperty("phone", ph);
            return null;
        });
        open.put("/api/user/checkPhoneInfo", c -> o("is_registered", find(users, "phone", c.p("phone"), null) == null ? 0 : 1));
        auth.put("/api/user/profileCustomer", c -> me(c.u));
        auth.put("/api/user/editProfile", c -> {
            if (c.p("nickname").isEmpty() && c.p("pic").isEmpty()) throw err("没有要修改的内容");
            for (String k : new String[]{"nickname", "pic"}) if (!c.p(k).isEmpty()) c.u.addProperty(k, c.p(k));
            return me(c.u);
        });

        auth.put("/api/auth/checkNumber", c -> o("isNumberUsed", idUsed(c) ? 1 : 0));
        auth.put("/api/auth/customerInfo", c -> authInfo(c.u));
        auth.put("/api/auth/customerSubmit", c -> {
            if (c.p("name").isEmpty() || c.p("number").isEmpty() || c.p("head_portrait").isEmpty()) throw err("请填写完整认证信息");
            if (idUsed(c)) throw err("该身份证号已绑定其他账号");
            set(c.u, "_name", c.p("name"), "_number", c.p("number"), "_head", c.p("head_portrait"), "auth_status", 2);
            return authInfo(c.u);
        });
        auth.put("/api/auth/enterpriseInfo", c -> entInfo(c.u));
        auth.put("/api/auth/enterpriseSubmit", c -> {
            if (c.p("enterprise_name").isEmpty() || c.p("enterprise_address").isEmpty() || c.p("enterprise_pic").isEmpty())
                throw err("请填写完整企业信息");
            set(c.u, "enterprise_auth_status", 2, "_ent", o("enterprise_name", c.p("enterprise_name"), "enterprise_address",
                    c.p("enterprise_address"), "enterprise_pic", c.p("enterprise_pic"), "is_legal_person", (int) num(c.p("is_legal_person"))));
            return entInfo(c.u);
        });

        open.put("/api/order/orderPaymode", c -> o("paymode", seed.get("paymode")));
        open.put("/api/vehicle/vehicleInfo", c -> o("allPage", 1, "infos", seed.get("vehicles")));
        open.put("/api/order/orderFee", c -> pub(fee(c.p, c.u)));
        auth.put("/api/order/orderSave", c -> o("orderno", s(create(c.p, c.u, no("T")), "orderno")));
        auth.put("/api/order/customerOrderInfo", c -> pub(order(c)));
        auth.put("/api/order/customerOrderList", c -> {
            String f = c.p("status");
            List<JsonObject> l = mine(orders, c, x -> f.isEmpty() || (f.equals("8") ? i(x, "status") > 2 && i(x, "status") < 6 : s(x, "status").equals(f)));
            l.sort((a, b) -> Long.compare(lg(b, "ctime"), lg(a, "ctime")));
            l.replaceAll(BackendServer::pub);
            return page(l, c);
        });
        auth.put("/api/order/cancelInfo", c -> seed.get("cancel"));
        auth.put("/api/order/customerCancel", c -> {
            JsonObject od = order(c), cr = seed.getAsJsonObject("cancel");
            int st = i(od, "status");
            if (st < 1 || st > 3) throw err("当前状态不可取消");
            double paid = d(od, "_paid"), fee = st == 3 && lg(od, "goloadtime") != 0
                    && lg(od, "carload_time_start") - now() < d(cr, "customer_cancel_minute") * 60 ? Math.min(paid, d(cr, "customer_cancel_fee")) : 0;
            c.u.addProperty("_wallet", d(c.u, "_wallet") + paid - fee);
            set(od, "status", 7, "_paid", 0, "canceled_cause", c.p("canceled_cause"));
            JsonObject cp = find(coupons, "_order", s(od, "orderno"), null);
            if (cp != null) cp.remove("_order");
            msg(c.uid(), od, "订单已取消" + (paid > 0 ? "，¥" + m(paid - fee) + "已退回钱包" : "") + (fee > 0 ? "（扣除取消费¥" + m(fee) + "）" : ""));
            return null;
        });
        auth.put("/api/order/received", c -> {
            JsonObject od = order(c);
            if (i(od, "status") != 5) throw err("订单尚未送达");
            od.addProperty("status", 6);
            msg(c.uid(), od, "订单已完成，感谢使用");
            return null;
        });
        auth.put("/api/order/orderEdit", c -> {
            JsonObject od = order(c);
            if (i(od, "status") > 2) throw err("当前状态不可修改");
            for (String k : new String[]{"cartype", "startman", "startphone", "pickman", "pickphone", "remark"})
                if (c.p.containsKey(k)) od.addProperty(k, c.p(k));
            for (String k : new String[]{"carload_time_start", "carload_time_end", "carstate"})
                if (!c.p(k).isEmpty()) od.addProperty(k, (long) num(c.p(k)));
            msg(c.uid(), od, "订单信息已修改");
            return null;
        });
        auth.put("/api/order/driverPosition", c -> {
            JsonObject od = null;
            if (!c.p("orderno").isEmpty()) od = order(c);
            else for (JsonObject x : mine(orders, c, x -> i(x, "status") == 3 || i(x, "status") == 4))
                if (od == null || lg(x, "ctime") > lg(od, "ctime")) od = x;
            if (od == null || s(od, "current_lola").isEmpty()) throw err("暂无司机位置");
            return o("origin_lola", od.get("origin_lola"), "destination_lola", od.get("destination_lola"), "current_lola",
                    od.get("current_lola"), "distance", String.format(Locale.ROOT, "%.1f", km(s(od, "current_lola"), s(od, "destination_lola"))), "unit", "km");
        });

        auth.put("/api/order/orderPayInfo", c -> {
            JsonObject od = order(c);
            int st = i(od, "status");
            if (st == 7) throw err("订单已取消");
            if (later(c)) {
                if (rest(od) <= 0) throw new E(2, "订单已支付");
                return payInfo(c, "order", o("total", m(rest(od))), new JsonArray());
            }
            if (st != 1) throw new E(2, "订单已支付");
            JsonArray modes = seed.getAsJsonArray("paymode").deepCopy();
            for (JsonElement x : modes)
                x.getAsJsonObject().addProperty("money", i(x.getAsJsonObject(), "id") == 2 ? m(deposit(od)) : s(od, "total"));
            return payInfo(c, "order", o("total", s(od, "total")), modes);
        });
        auth.put("/api/order/orderPaySubmit", c -> {
            JsonObject od = order(c);
            String no = s(od, "orderno");
            if (later(c)) {
                double r = rest(od);
                if (r <= 0 || i(od, "status") == 7) throw err("订单无需支付");
                return charge(c, r, no, () -> {
                    set(od, "_paid", d(od, "_paid") + r, "reach_paytime", now());
                    msg(s(od, "_uid"), od, "运费¥" + m(r) + "已支付");
                });
            }
            if (i(od, "status") != 1) throw err("订单已支付");
            int mode = c.p("paymode").isEmpty() ? 1 : (int) num(c.p("paymode"));
            if (mode < 1 || mode > 3) throw err("请选择支付模式");
            if (mode == 3) {
                if (i(c.u, "auth_status") != 3 && i(c.u, "auth_status") != 5) throw err("实名认证通过后方可选择到付");
                set(od, "paymode", 3, "status", 2);
                msg(c.uid(), od, "订单已发布，运费到付，等待司机接单");
                return o("balancePay", 0);
            }
            double amt = mode == 2 ? deposit(od) : d(od, "total");
            int type = (int) num(c.p("paytype"));
            return charge(c, amt, no, () -> {
                paid(od, mode, type, amt);
                od.addProperty("status", 2);
                msg(s(od, "_uid"), od, "订单已支付¥" + m(amt) + "，等待司机接单");
            });
        });
        auth.put("/api/order/driverWalletInfo", c -> {
            double unfinished = 0;
            for (JsonObject x : mine(orders, c, x -> i(x, "status") > 1 && i(x, "status") < 6)) unfinished += d(x, "_paid");
            JsonObject a = seed.getAsJsonObject("account").deepCopy(), sv = seed.getAsJsonObject("service");
            set(a, "wallet_balance", m(d(c.u, "_wallet")), "unfinished_income", m(unfinished), "pending_withdraw", m(d(c.u, "_wallet")),
                    "withdrawal_service_phone", sv.get("number"), "withdrawal_service_time", sv.get("time"));
            return a;
        });

        auth.put("/api/recharge/rechargeInfo", c -> o("allPage", 1, "infos", seed.get("recharge")));
        auth.put("/api/recharge/rechargeSave", c -> {
            double money = num(c.p("money"));
            if (money <= 0) throw err("请输入充值金额");
            String no = no("R");
            recharges.add(o("rechargeno", no, "_uid", c.uid(), "total", m(money)));
            return o("rechargeno", no);
        });
        auth.put("/api/order/rechargePayInfo", c -> payInfo(c, "recharge", pub(recharge(c)), new JsonArray()));
        auth.put("/api/order/rechargePaySubmit", c -> {
            JsonObject r = recharge(c);
            if (c.p("paytype").equals("1")) throw err("请选择微信或支付宝充值");
            // charge completes only wallet pay (refused above): nothing is credited.
            return charge(c, d(r, "total"), s(r, "rechargeno"), null);
        });

        auth.put("/api/coupon/newRegisterCoupon", c -> {
            List<JsonObject> l = mine(coupons, c, x -> x.has("_new"));
            l.forEach(x -> x.remove("_new"));
            l.replaceAll(x -> coupon(x, ""));
            return o("coupon", l);
        });
        auth.put("/api/coupon/couponInfo", c -> {
            boolean invalid = c.p("is_invalid").equals("1");
            List<JsonObject> l = mine(coupons, c, x -> usable(x) != invalid);
            l.replaceAll(x -> coupon(x, c.p("fee")));
            return page(l, c);
        });
        auth.put("/api/coupon/couponSellList", c -> {
            List<JsonObject> l = mine(packs, null, x -> true);
            String k = c.p("order");
            if (!k.isEmpty()) l.sort(Comparator.comparingDouble(x -> (k.equals("price") ? 1 : -1) * d(x, k)));
            return page(l, c);
        });
        auth.put("/api/coupon/saveOrderInfo", c -> {
            JsonObject pk = get(packs, "id", c.p("coupon_set"), null, "套餐不存在");
            int n = (int) num(c.p("count")), stock = (int) d(pk, "total_stock");
            if (n < 1) throw err("请输入购买数量");
            if (n > stock) throw err("库存不足");
            pk.addProperty("total_stock", "" + (stock - n));
            String no = no("C");
            packOrders.add(o("order_no", no, "_uid", c.uid(), "_set", pk.get("id"), "count", n, "money", pk.get("money"),
                    "price", m(n * d(pk, "price")), "state", 1, "pay_time", "", "use_time", ""));
            return o("order_no", no);
        });
        auth.put("/api/coupon/getOrderState", c -> o("state", i(packOrder(c), "state")));
        auth.put("/api/coupon/orderCancel", c -> {
            JsonObject po = packOrder(c), pk = get(packs, "id", s(po, "_set"), null, "");
            if (i(po, "state") != 1) throw err("订单不可取消");
            po.addProperty("state", 3);
            pk.addProperty("total_stock", "" + (i(pk, "total_stock") + i(po, "count")));
            return null;
        });
        auth.put("/api/coupon/orderPayInfo", c -> {
            JsonObject po = packOrder(c);
            if (i(po, "state") == 3) throw err("订单已取消");
            if (i(po, "state") == 2) throw new E(2, "订单已支付");
            return payInfo(c, "order", o("total", po.get("price")), new JsonArray());
        });
        auth.put("/api/coupon/orderPay", c -> {
            JsonObject po = packOrder(c), pk = get(packs, "id", s(po, "_set"), null, "");
            if (i(po, "state") != 1) throw err("订单不可支付");
            return charge(c, d(po, "price"), s(po, "order_no"), () -> {
                long t = now(), end = t + (long) d(pk, "time") * 86400;
                set(po, "state", 2, "pay_time", date(t, "yyyy-MM-dd HH:mm"), "use_time", date(t, "yyyy-MM-dd") + "至" + date(end, "yyyy-MM-dd"), "_end", end);
                for (int k = i(po, "count") * i(pk, "amount"); k > 0; k--)
                    issue(s(po, "_uid"), s(pk, "money"), s(pk, "limit"), d(pk, "time"), false);
                msg(s(po, "_uid"), null, "优惠券套餐购买成功，优惠券已发放");
            });
        });
        auth.put("/api/coupon/buyRecords", c -> {
            List<JsonObject> l = mine(packOrders, c, x -> i(x, "state") == 2);
            l.replaceAll(x -> set(pub(x), "expired", lg(x, "_end") < now()));
            Collections.reverse(l);
            return page(l, c);
        });

        auth.put("/api/invoice/riseList", c -> page(pubs(mine(rises, c, x -> true)), c));
        auth.put("/api/invoice/riseSave", c -> {
            int type = c.p("type").equals("2") ? 2 : 1;
            if (type == 1 ? c.p("personname").isEmpty() : c.p("enterprisename").isEmpty() || c.p("tax_number").isEmpty())
                throw err(type == 1 ? "请填写姓名" : "请填写企业名称和税号");
            rises.add(rise(o("_uid", c.uid(), "type", type), c.p));
            return o("rise_id", "" + seq);
        });
        auth.put("/api/invoice/riseDelete", c -> {
            rises.remove(get(rises, "id", c.p("rise_id"), c, "抬头不存在"));
            return null;
        });
        auth.put("/api/invoice/orderList", c -> page(pubs(mine(orders, c, x -> i(x, "status") == 6 && i(x, "invoice") == 0)), c));
        auth.put("/api/invoice/applyInvoiceInfo", c -> o("sum_total", m(invoiceSum(c, null))));
        auth.put("/api/invoice/applyInvoiceSubmit", c -> {
            JsonObject r = get(rises, "id", c.p("rise_id"), c, "请选择发票抬头");
            if (c.p("order_ids").isEmpty()) throw err("请选择开票订单");
            if (!c.p("email").contains("@")) throw err("请填写正确的邮箱");
            List<JsonObject> l = new ArrayList<>();
            double sum = invoiceSum(c, l);
            l.forEach(x -> x.addProperty("invoice", 1));
            invoices.add(o("id", ++seq, "_uid", c.uid(), "title", s(r, i(r, "type") == 1 ? "personname" : "enterprisename"), "money", m(sum),
                    "status_text", "待开票", "ctime", now(), "_email", c.p("email"), "_remarks", c.p("remarks"), "_type", c.p("invoice_type"), "_orders", c.p("order_ids")));
            return null;
        });
        auth.put("/api/invoice/invoiceLog", c -> {
            List<JsonObject> l = pubs(mine(invoices, c, x -> true));
            Collections.reverse(l);
            return page(l, c);
        });

        auth.put("/api/invite/inviteInfo", c -> {
            List<JsonObject> in = mine(users, null, x -> s(x, "_inviter").equals(c.uid()));
            int ok = 0;
            for (JsonObject x : in) ok += mine(orders, null, o -> i(o, "status") == 6 && s(o, "_uid").equals(s(x, "id"))).isEmpty() ? 0 : 1;
            String url = c.base + "/invite?code=" + c.uid();
            return o("qrcode", qr(c, url), "invite_sum", in.size(), "invite_success", ok, "award_total", m(awards(c).stream().mapToDouble(x -> d(x, "money")).sum()),
                    "award_set", seed.get("invite"), "invite_url", url);
        });
        auth.put("/api/invite/awardDetails", c -> page(awards(c), c));
        auth.put("/api/message/messageInfo", c -> {
            List<JsonObject> l = pubs(mine(msgs, c, x -> true));
            Collections.reverse(l);
            return page(l, c);
        });
        open.put("/api/notice/getRollNoticeList", c ->
                o("allPage", 1, "infos", mine(seed.getAsJsonArray("notices"), null, x -> c.p("type").isEmpty() || s(x, "type").equals(c.p("type")))));
        open.put("/api/service/serviceInfo", c -> seed.get("service"));
        auth.put("/api/orderdriver/info", c -> {
            List<JsonObject> l = mine(drivers, null, dr -> !mine(orders, c, x -> s(x, "driver_id").equals(s(dr, "driver_id"))).isEmpty());
            return page(l, c);
        });
        auth.put("/api/search/driver", c -> {
            String k = c.p("keyword");
            if (k.isEmpty()) throw err("请输入司机姓名或手机号");
            return page(mine(drivers, null, x -> s(x, "name").contains(k) || s(x, "phone").contains(k)), c);
        });
        auth.put("/api/contact/history", c -> {
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> os = mine(orders, c, x -> true);
            Collections.reverse(os);
            for (JsonObject x : os)
                for (String r : new String[]{"start", "pick"}) {
                    JsonObject ct = o("name", x.get(r + "man"), "phone", x.get(r + "phone"));
                    if (!l.contains(ct)) l.add(ct);
                }
            return page(l, c);
        });
        open.put("/api/agreement/content", c -> {
            JsonElement t = seed.getAsJsonObject("agreements").get(c.p("title"));
            if (t == null) throw err("协议不存在");
            return o("title", c.p("title"), "content", t);
        });
        auth.put("/api/feedback/save", c -> {
            if (c.p("content").isEmpty()) throw err("请输入反馈内容");
            feedback.add(o("_uid", c.uid(), "content", c.p("content"), "time", now()));
            return null;
        });
        auth.put("/api/upload/image", c -> {
            if (c.file == null || c.file.length == 0) throw err("请选择图片");
            int dot = c.fname.lastIndexOf('.');
            String name = ++seq + (dot < 0 ? ".jpg" : c.fname.substring(dot));
            files.put(name, c.file);
            return o("url", c.base + "/upload/" + name);
        });
        open.put("/api/update/updateInfo", c -> seed.getAsJsonObject("update"));
    }

    // ---- requests

    void serve(HttpExchange x) throws IOException {
        byte[] out;
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int code = 200;
        try {
            synchronized (this) {
                if (path.startsWith("/upload/")) {
                    out = files.get(path.substring(8));
                    type = URLConnection.guessContentTypeFromName(path);
                    if (out == null) code = 404;
                } else out = G.toJson(call(path, x)).getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = String.valueOf(e).getBytes(UTF_8);
            code = 500;
        }
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out == null ? -1 : out.length);
        if (out != null) x.getResponseBody().write(out);
        x.close();
    }

    JsonObject call(String path, HttpExchange x) throws Exception {
        C c = new C();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type")), tok = x.getRequestHeaders().getFirst("token");
        c.base = "http://" + x.getRequestHeaders().getFirst("Host");
        form(x.getRequestURI().getRawQuery(), c.p);
        byte[] body = x.getRequestBody().readAllBytes();
        if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), c);
        else form(new String(body, UTF_8), c.p);
        if (tok != null && !tok.isEmpty()) c.u = find(users, "token", tok, null);
        JsonObject env = new JsonObject();
        H h = open.getOrDefault(path, auth.get(path));
        try {
            if (h == null) throw err("接口不存在");
            if (c.u == null && !open.containsKey(path)) throw new E(-1, "请先登录");
            JsonElement data = G.toJsonTree(h.run(c));
            env.addProperty("status", 1);
            env.addProperty("msg", "成功");
            env.add("data", data);
        } catch (E e) {
            env.addProperty("status", e.st);
            env.addProperty("msg", e.getMessage());
        }
        return env;
    }

    static void form(String q, Map<String, String> m) {
        if (q != null && !q.isEmpty()) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, C c) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (f.find()) {
                c.file = data;
                c.fname = f.group(1);
            } else if (n.find()) c.p.put(n.group(1), new String(data, UTF_8));
        }
    }

    // ---- users

    JsonObject newUser(String phone) {
        return o("id", ++seq, "phone", phone, "nickname", "", "pic", "", "user_role", 1, "auth_status", 1,
                "enterprise_auth_status", 1, "is_service_staff", 0, "tag", "customer", "_wallet", 0);
    }

    JsonObject register(String phone) {
        JsonObject u = newUser(phone);
        u.addProperty("_wallet", d(seed, "gift"));
        for (JsonElement e : seed.getAsJsonArray("newCoupons")) {
            JsonObject n = e.getAsJsonObject();
            issue(s(u, "id"), s(n, "money"), s(n, "limit"), d(n, "days"), true);
        }
        msgs.add(o("id", ++seq, "_uid", u.get("id"), "type", 1, "title", "注册成功", "content",
                "新人礼金¥" + s(seed, "gift") + "已存入钱包，新人优惠券已发放", "time", now(), "orderno", "", "gopage_android", "CouponActivity"));
        return u;
    }

    static JsonObject me(JsonObject u) {
        String n = s(u, "nickname"), ph = s(u, "phone");
        return set(pub(u), "showname", n.isEmpty() ? ph.substring(0, 3) + "****" + ph.substring(7) : n);
    }

    static String phone(String ph) {
        if (!ph.matches("1\\d{10}")) throw err("请输入正确的手机号");
        return ph;
    }

    String checkCode(C c) {
        String ph = phone(c.p("phone"));
        if (!c.p("code").equals(codes.get(ph))) throw err("验证码错误");
        return ph;
    }

    boolean idUsed(C c) {
        return find(users, "_number", c.p("number"), x -> !s(x, "id").equals(c.uid()) && i(x, "auth_status") > 1 && i(x, "auth_status") != 4) != null;
    }

    static JsonObject authInfo(JsonObject u) {
        return o("auth_status", u.get("auth_status"), "name", s(u, "_name"), "number", s(u, "_number"));
    }

    static JsonObject entInfo(JsonObject u) {
        return o("auth_status", u.get("enterprise_auth_status"), "reason", s(u, "_reason"), "details", u.get("_ent"));
    }

    List<JsonObject> awards(C c) {
        return mine(c.u.has("_awards") ? c.u.getAsJsonArray("_awards") : new JsonArray(), null, x -> true);
    }

    // ---- orders and prices

    JsonObject order(C c) {
        return get(orders, "orderno", c.p("orderno"), c, "订单不存在");
    }

    /** The price of a route for a vehicle type and plate, with tip and a usable coupon of the user. */
    JsonObject fee(Map<String, String> p, JsonObject u) {
        JsonObject v = find(seed.getAsJsonArray("vehicles"), "id", p.getOrDefault("vehicle", ""), null),
                t = v == null ? null : find(v.getAsJsonArray("vehicle_type"), "id", p.getOrDefault("vehicle_type", ""), null),
                pl = find(plates, "id", p.getOrDefault("license_plate", ""), null);
        if (t == null) throw err("请选择车型");
        int km = (int) Math.ceil(km(p.getOrDefault("origin_lola", ""), p.getOrDefault("destination_lola", "")));
        double start = d(t, "start_price"), incl = d(t, "start_km"), over = Math.max(0, km - incl),
                pf = pl == null ? 0 : d(pl, "fee"), tip = num(p.getOrDefault("tip", "").trim()), sub = start + over * d(t, "km_price") + pf + tip;
        if (tip < 0) throw err("小费不能为负");
        JsonArray rows = new JsonArray();
        rows.add(o("name", "起步价（含" + (int) incl + "km）", "val", "¥" + m(start)));
        rows.add(o("name", "里程费（超出" + (int) over + "km）", "val", "¥" + m(over * d(t, "km_price"))));
        if (pf > 0) rows.add(o("name", s(pl, "name") + "附加费", "val", "¥" + m(pf)));
        if (tip > 0) rows.add(o("name", "小费", "val", "¥" + m(tip)));
        JsonObject cp = u == null ? null : find(coupons, "id", p.getOrDefault("coupon_id", ""), x -> s(x, "_uid").equals(s(u, "id")) && usable(x)),
                r = o("distance", km, "fee_set", feeSet(t), "fee_for_couponchoose", m(sub), "_v", v, "_t", t);
        if (pl != null) r.add("_pl", pl);
        double cut = cp != null && sub >= d(cp, "limit") ? Math.min(sub, d(cp, "money")) : 0;
        if (cut > 0) {
            rows.add(o("name", "优惠券", "val", "-¥" + m(cut)));
            r.add("_coupon", cp.get("id"));
        }
        return set(r, "fee", m(sub - cut), "fee_val", rows);
    }

    JsonArray feeSet(JsonObject t) {
        JsonArray rows = new JsonArray();
        rows.add(o("name", "起步价", "val", "¥" + m(d(t, "start_price")) + "（含" + i(t, "start_km") + "km）"));
        rows.add(o("name", "超出里程", "val", "¥" + m(d(t, "km_price")) + "/km"));
        JsonArray l = t.getAsJsonArray("license_plate");
        for (JsonElement e : l.isEmpty() ? mine(plates, null, x -> s(x, "id").equals("3")) : l)
            if (d(e.getAsJsonObject(), "fee") > 0) rows.add(o("name", s(e.getAsJsonObject(), "name") + "附加费", "val", "¥" + m(d(e.getAsJsonObject(), "fee"))));
        return rows;
    }

    /** A new unpaid order from the order form's fields. */
    JsonObject create(Map<String, String> p, JsonObject u, String no) {
        JsonObject f = fee(p, u), t = f.getAsJsonObject("_t"), pl = f.getAsJsonObject("_pl"), od = new JsonObject();
        for (String k : new String[]{"startman", "startphone", "pickman", "pickphone", "carload_time_start", "carload_time_end"})
            if (p.getOrDefault(k, "").trim().isEmpty()) throw err("请填写完整订单信息");
        if (!p.getOrDefault("coupon_id", "").isEmpty() && !f.has("_coupon")) throw err("优惠券不可用");
        JsonObject dr = find(drivers, "driver_id", p.getOrDefault("driver_id", ""), null);
        for (String k : BLANK) od.addProperty(k, "");
        for (String k : new String[]{"cartype", "remark", "startman", "startphone", "pickman", "pickphone", "origin_lola", "destination_lola"})
            od.addProperty(k, p.getOrDefault(k, "").trim());
        for (String k : new String[]{"origin", "destination"}) {
            String a = p.getOrDefault(k + "_addr_second", ""), title = p.getOrDefault(k + "_addr", "");
            int pi = a.indexOf('省') + 1, ci = a.indexOf('市', pi);
            String city = ci > 0 ? a.substring(pi, ci + 1) : "";
            set(od, k, city.isEmpty() ? title : city + "·" + title, k + "_address", a, k + "_city", city,
                    k + "_province", pi > 0 ? a.substring(0, pi) : city, k + "_district", "");
        }
        set(od, "orderno", no, "id", ++seq, "_uid", u.get("id"), "status", 1, "carstate", 1, "paymode", 0, "paytype", 0, "invoice", 0,
                "carload_time_start", (long) num(p.get("carload_time_start")), "carload_time_end", (long) num(p.get("carload_time_end")),
                "distance", f.get("distance"), "total", f.get("fee"), "fee_details", pub(f), "ctime", now(), "_paid", 0,
                "vehicle", o("id", f.getAsJsonObject("_v").get("id"), "name", f.getAsJsonObject("_v").get("name")),
                "vehicle_type", o("id", t.get("id"), "name", t.get("name"), "combine_name", t.get("combine_name")),
                "license_plate", pl == null ? o("id", 0, "name", "") : o("id", pl.get("id"), "name", pl.get("name")));
        if (dr != null) set(od, "driver_id", dr.get("driver_id"), "needpick_driver_name", dr.get("name"), "needpick_driver_phone", dr.get("phone"));
        if (f.has("_coupon")) find(coupons, "id", s(f, "_coupon"), null).addProperty("_order", no);
        orders.add(od);
        msg(s(u, "id"), od, "订单已创建，请尽快支付");
        return od;
    }

    double deposit(JsonObject od) {
        return Math.round(d(od, "total") * d(seed, "deposit_rate") * 100) / 100.0;
    }

    static double rest(JsonObject od) {
        return Math.round((d(od, "total") - d(od, "_paid")) * 100) / 100.0;
    }

    static void paid(JsonObject od, int mode, int type, double amt) {
        set(od, "paymode", mode, "paytype", type, "paytime", now(), "_paid", d(od, "_paid") + amt);
        if (mode == 2) od.addProperty("earnest_paytime", now());
    }

    void msg(String uid, JsonObject od, String content) {
        msgs.add(o("id", ++seq, "_uid", uid, "type", od == null ? 1 : 4, "title", od == null ? "系统通知" : "订单" + ST[i(od, "status")],
                "content", content, "time", now(), "orderno", od == null ? "" : s(od, "orderno"), "gopage_android", ""));
    }

    JsonObject rise(JsonObject r, Map<String, String> p) {
        for (String k : new String[]{"personname", "number", "enterprisename", "tax_number", "bank_deposit", "bank_account", "business_address", "business_phone"})
            r.addProperty(k, p.getOrDefault(k, "").trim());
        return set(r, "id", ++seq);
    }

    double invoiceSum(C c, List<JsonObject> picked) {
        double sum = 0;
        if (!c.p("order_ids").isEmpty()) for (String no : c.p("order_ids").split(",")) {
            JsonObject od = get(orders, "orderno", no.trim(), c, "订单不可开票");
            if (i(od, "status") != 6 || i(od, "invoice") != 0) throw err("订单不可开票");
            sum += d(od, "total");
            if (picked != null) picked.add(od);
        }
        return sum;
    }

    // ---- pay and coupons

    static boolean later(C c) {
        return c.p("is_paylater").equals("1");
    }

    JsonObject payInfo(C c, String key, JsonObject what, JsonArray modes) {
        JsonArray types = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("paytype"))
            if (key.equals("order") || !t.getAsString().equals("balancepay"))
                types.add(o("alias", t, "balance", m(d(c.u, "_wallet")), "enabled", true));
        return o(key, what, "paytype", types, "paymode", modes);
    }

    /** Wallet pay (1) debits and completes; WeChat (2) and Alipay (3) give order strings and nothing is marked paid (no payment provider here). */
    Object charge(C c, double amt, String no, Runnable done) throws Exception {
        JsonObject pay = seed.getAsJsonObject("pay");
        String t = c.p("paytype"), ts = "" + now(), nonce = Long.toHexString(rnd.nextLong()), key = s(pay, "key");
        if (t.equals("1")) {
            if (d(c.u, "_wallet") < amt - 0.001) throw err("余额不足");
            c.u.addProperty("_wallet", Math.round((d(c.u, "_wallet") - amt) * 100) / 100.0);
            done.run();
            return o("balancePay", 1);
        }
        if (!t.equals("2") && !t.equals("3")) throw err("请选择支付方式");
        if (t.equals("2")) {
            JsonObject w = o("appid", pay.get("wx_appid"), "partnerid", pay.get("wx_partnerid"), "prepayid", "wx" + ts + nonce, "noncestr", nonce, "timestamp", ts);
            w.addProperty("sign", md5("appid=" + s(w, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(w, "partnerid")
                    + "&prepayid=" + s(w, "prepayid") + "&timestamp=" + ts + "&key=" + key).toUpperCase());
            return o("balancePay", 0, "wxpayOrderString", set(w, "package", "Sign=WXPay"));
        }
        String q = "app_id=" + s(pay, "ali_appid") + "&biz_content=" + URLEncoder.encode(G.toJson(o("out_trade_no", no, "total_amount", m(amt),
                "subject", no)), UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + ts + "&version=1.0";
        return o("balancePay", 0, "alipayOrderString", q + "&sign=" + md5(q + key));
    }

    /** A PNG QR code of the text, stored with the uploads; returns its URL. */
    String qr(C c, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        files.put("qr" + c.uid() + ".png", png.toByteArray());
        return c.base + "/upload/qr" + c.uid() + ".png";
    }

    static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    JsonObject recharge(C c) {
        return get(recharges, "rechargeno", c.p("rechargeno"), c, "充值单不存在");
    }

    JsonObject packOrder(C c) {
        return get(packOrders, "order_no", c.p("order_no"), c, "订单不存在");
    }

    void issue(String uid, String money, String limit, double days, boolean isNew) {
        JsonObject cp = o("id", ++seq, "_uid", uid, "money", money, "limit", limit, "time", now() + (long) (days * 86400));
        if (isNew) cp.addProperty("_new", 1);
        coupons.add(cp);
    }

    static boolean usable(JsonObject cp) {
        return !cp.has("_order") && lg(cp, "time") > now();
    }

    static JsonObject coupon(JsonObject cp, String fee) {
        return set(pub(cp), "is_usable", usable(cp) && (fee.isEmpty() || num(fee) >= d(cp, "limit")) ? 1 : 0);
    }

    // ---- helpers

    static E err(String m) {
        return new E(0, m);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String no(String pre) {
        return pre + date(now(), "yyyyMMddHHmmss") + ++seq;
    }

    static String date(long t, String f) {
        return new SimpleDateFormat(f).format(new Date(t * 1000));
    }

    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double num(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw err("数值格式错误：" + v);
        }
    }

    /** Great-circle distance in km between two "lon,lat" points. */
    static double km(String a, String b) {
        String[] x = a.split(","), y = b.split(",");
        if (x.length != 2 || y.length != 2) throw err("请选择起止位置");
        double la1 = Math.toRadians(num(x[1])), la2 = Math.toRadians(num(y[1])), dl = Math.toRadians(num(y[0]) - num(x[0]));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static long lg(JsonObject o, String k) {
        return (long) d(o, k);
    }

    static JsonObject o(Object... kv) {
        return set(new JsonObject(), kv);
    }

    static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A copy without the internal "_" fields. */
    static JsonObject pub(JsonObject o) {
        JsonObject r = o.deepCopy();
        o.keySet().stream().filter(k -> k.startsWith("_")).forEach(r::remove);
        return r;
    }

    static List<JsonObject> pubs(List<JsonObject> l) {
        l.replaceAll(BackendServer::pub);
        return l;
    }

    /** The rows of a (user's, when c is given) list that pass f. */
    static List<JsonObject> mine(JsonArray a, C c, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a)
            if ((c == null || s(e.getAsJsonObject(), "_uid").equals(c.uid())) && f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray a, String k, String v, Predicate<JsonObject> f) {
        for (JsonObject o : mine(a, null, x -> s(x, k).equals(v) && !v.isEmpty() && (f == null || f.test(x)))) return o;
        return null;
    }

    static JsonObject get(JsonArray a, String k, String v, C c, String miss) {
        JsonObject o = find(a, k, v, x -> c == null || s(x, "_uid").equals(c.uid()));
        if (o == null) throw err(miss);
        return o;
    }

    static JsonObject page(List<JsonObject> l, C c) {
        int n = (int) num(c.p("pageSize").isEmpty() ? c.p("number") : c.p("pageSize")), pg = Math.max(1, (int) num(c.p("page")));
        if (n <= 0) n = Math.max(1, l.size());
        return o("allPage", (l.size() + n - 1) / n, "infos", l.subList(Math.min(l.size(), (pg - 1) * n), Math.min(l.size(), pg * n)));
    }
}
