// Stand-in for the pay server (a billing service, not rebuilt): answers the pay view's requests on loopback.
// Orders are made but never paid; coin balances are what a test set (0 otherwise).
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvaren.sdk.base.login.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every answer is JSON {"code":1,"msg":"ok","data":{...}}; code 0 is a failure with msg saying why.
 * Paths: /service/pay/order (make or read an order), /service/pay/order/ (register a bank
 * transfer, type 104), /service/user/money, /service/pay/query_notice/, /service/pay/list,
 * /service/pay/query. Any other path answers HTTP 404.
 */
public final class PayServer {
    private final HttpServer http;
    private final String url;
    private final List<String> requests = new ArrayList<String>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Integer> balances = new HashMap<String, Integer>();
    private final JSONArray notices = new JSONArray();
    private final JSONArray payList = new JSONArray();
    private int nextOrderId = 10001;

    private PayServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Starts a server on a free loopback port and points ServerUrls at it. */
    public static PayServer start() throws IOException {
        PayServer server = new PayServer();
        server.http.start();
        ServerUrls.webUrl = server.url;
        ServerUrls.apiUrl = server.url;
        ServerUrls.queryOrderUrl = server.url + "/service/pay/query";
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The balance /service/user/money answers for this pay type (96, 65 or 110). */
    public synchronized void setBalance(String payType, int amount) {
        balances.put(payType, amount);
    }

    /** Adds a notice /service/pay/query_notice/ lists. */
    public synchronized void addNotice(String payType, String title, String defaultTitle) {
        notices.put(item("pay_type", payType, "title", title, "default_title", defaultTitle));
    }

    /** Adds an entry /service/pay/list lists. */
    public synchronized void addPayListEntry(String payType, String name, String minLevel) {
        payList.put(item("pay_type", payType, "name", name, "min_level", minLevel));
    }

    /** The path and query of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        JSONObject reply;
        synchronized (this) {
            requests.add(query == null ? path : path + "?" + query);
            reply = reply(path, params(query));
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer for a path, or null for an unknown path. */
    private JSONObject reply(String path, Map<String, String> params) {
        if (path.equals("/service/pay/order")) {
            if (params.containsKey("order_id")) {
                return order(params.get("order_id"));
            }
            String missing = missing(params, "pay_money", "pay_type");
            if (missing != null) {
                return failure("missing " + missing);
            }
            JSONObject order = newOrder(params.get("pay_type"), params.get("pay_money"));
            put(order, "pay_url", url + "/service/pay/order?order_id=" + order.optString("order_id"));
            return success(order);
        } else if (path.equals("/service/pay/order/")) {
            String missing = missing(params, "payer", "contact", "pay_money", "pay_bank", "pay_time", "pay_type");
            if (missing != null) {
                return failure("missing " + missing);
            }
            JSONObject order = newOrder(params.get("pay_type"), params.get("pay_money"));
            return success(item("order_id", order.optString("order_id"), "status", "unpaid"));
        } else if (path.equals("/service/user/money")) {
            String payType = params.get("pay_type");
            if (payType == null || payType.length() == 0) {
                return failure("missing pay_type");
            }
            Integer balance = balances.get(payType);
            JSONObject data = item("pay_type", payType);
            put(data, "balance", balance == null ? 0 : balance);
            return success(data);
        } else if (path.equals("/service/pay/query_notice/")) {
            return success(items(notices));
        } else if (path.equals("/service/pay/list")) {
            return success(items(payList));
        } else if (path.equals("/service/pay/query")) {
            return order(params.get("orderId"));
        }
        return null;
    }

    private JSONObject newOrder(String payType, String payMoney) {
        String id = String.valueOf(nextOrderId++);
        JSONObject order = item("order_id", id, "pay_type", payType, "pay_money", payMoney, "status", "unpaid");
        orders.put(id, order);
        return order;
    }

    private JSONObject order(String id) {
        JSONObject order = orders.get(id);
        return order == null ? failure("no order " + id) : success(order);
    }

    private static String missing(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value == null || value.length() == 0) {
                return name;
            }
        }
        return null;
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static JSONObject items(JSONArray items) {
        JSONObject data = new JSONObject();
        put(data, "items", items);
        return data;
    }

    private static JSONObject success(JSONObject data) {
        JSONObject reply = new JSONObject();
        put(reply, "code", 1);
        put(reply, "msg", "ok");
        put(reply, "data", data);
        return reply;
    }

    private static JSONObject failure(String msg) {
        JSONObject reply = new JSONObject();
        put(reply, "code", 0);
        put(reply, "msg", msg);
        put(reply, "data", new JSONObject());
        return reply;
    }

    /** An object of string fields: name, value, name, value, ... */
    private static JSONObject item(String... fields) {
        JSONObject item = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            put(item, fields[i], fields[i + 1]);
        }
        return item;
    }

    private static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
