/*
 * Replacement for the order and config server, on this machine: serves POST /api/payOrder and
 * POST /api/redeemGifts (bodies in the CryptoUtils cipher when the "ec" header is "true") and
 * GET /api/adConfig (RC4 text), computed from the data files in stubs/data.
 */
package stubserver;

import com.ec.ke.shen.CryptoUtils;
import com.ec.union.ad.sdk.Ut;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class BackendServer {
    private static final String STARTED = "stubserver.port";
    private static final int OK = 200;
    private static final int BAD_REQUEST = 400;
    private static final int NOT_FOUND = 404;
    private static final int USED = 409;

    private static final Set<String> usedGiftCodes = new HashSet<String>();

    /** Starts the server once per JVM and points the app's settings at it. */
    public static void startAndConfigure() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/api/payOrder", new Handler() {
                    @Override
                    JSONObject answer(JSONObject request) throws Exception {
                        return payOrder(request);
                    }
                });
                server.createContext("/api/redeemGifts", new Handler() {
                    @Override
                    JSONObject answer(JSONObject request) throws Exception {
                        return redeemGift(request);
                    }
                });
                server.createContext("/api/adConfig", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        File file = new File(dataDir(), "adconfig.json");
                        if (!file.isFile()) {
                            send(exchange, NOT_FOUND, "no ad config");
                            return;
                        }
                        send(exchange, OK, Base64.getEncoder().encodeToString(Ut.rc4(Files.readAllBytes(file.toPath()))));
                    }
                });
                server.start();
                String base = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty("ec.orderApiBaseUrl", base);
                System.setProperty("ec.adConfigUrl", base + "/api/adConfig");
                System.setProperty(STARTED, String.valueOf(server.getAddress().getPort()));
            } catch (IOException e) {
                throw new IllegalStateException("server did not start", e);
            }
        }
    }

    static JSONObject payOrder(JSONObject request) throws Exception {
        String payCode = request.optString("payCode");
        JSONObject product = readData("products.json").optJSONObject(payCode);
        if (product == null) {
            return reply(NOT_FOUND, "商品不存在: " + payCode, null);
        }
        JSONObject order = new JSONObject();
        order.put("platOrderId", UUID.randomUUID().toString().replace("-", ""));
        order.put("cpOrderId", request.optString("cpOrderId"));
        order.put("payCode", payCode);
        order.put("productName", product.getString("name"));
        order.put("productPrice", product.getString("price"));
        order.put("productDesc", product.optString("description"));
        return reply(OK, "success", order);
    }

    static JSONObject redeemGift(JSONObject request) throws Exception {
        String code = request.optString("exchangeCode").trim();
        if (code.length() == 0) {
            return reply(BAD_REQUEST, "兑换码为空", null);
        }
        JSONObject reward = readData("gifts.json").optJSONObject(code);
        if (reward == null) {
            return reply(NOT_FOUND, "兑换码无效", null);
        }
        synchronized (usedGiftCodes) {
            if (!usedGiftCodes.add(code)) {
                return reply(USED, "兑换码已使用", null);
            }
        }
        JSONObject data = new JSONObject();
        data.put("exchangeCode", code);
        data.put("reward", reward);
        return reply(OK, "兑换成功", data);
    }

    private static JSONObject reply(int status, String msg, JSONObject data) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.putOpt("data", data);
        return reply;
    }

    private static File dataDir() {
        return new File(System.getProperty("ec.stubData", "stubs/data"));
    }

    private static JSONObject readData(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int httpStatus, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A POST whose body is a JSON request, encrypted when the "ec" header says so. */
    private abstract static class Handler implements HttpHandler {
        abstract JSONObject answer(JSONObject request) throws Exception;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            boolean encrypted = "true".equals(exchange.getRequestHeaders().getFirst("ec"));
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "POST only");
                return;
            }
            String body;
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (encrypted && text.length() > 0) {
                    text = CryptoUtils.decrypt(text);
                }
                body = answer(new JSONObject(text)).toString();
            } catch (Exception e) {
                body = "{\"status\":" + BAD_REQUEST + ",\"msg\":\"bad request\"}";
            }
            send(exchange, OK, encrypted ? CryptoUtils.encrypt(body) : body);
        }
    }
}
