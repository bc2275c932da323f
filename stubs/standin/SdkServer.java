package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the SDK's sign-in and billing servers, which can't be had. It serves the paths of
 * assets/xxwan/url.properties on 127.0.0.1 at the port of the app's domain_host string, keeps
 * accounts in memory, and answers every charge unpaid unless setPaid(true) is called (tests only).
 */
public class SdkServer {
    public static final int PORT = 18787;
    private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** account name -> user JSON, password included */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** user id -> the sign issued at its last login */
    private final Map<String, String> signs = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private volatile boolean paid;
    private int nextUserId = 10001;
    private int nextOrderId = 1;

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
    }

    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** Only tests switch billing to paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Adds an account that can sign in. */
    public synchronized void addAccount(String name, String password) throws JSONException {
        accounts.put(name, newUser(name, password));
    }

    /** The form parameters of the last request to the path, or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    private JSONObject newUser(String name, String password) throws JSONException {
        String id = String.valueOf(nextUserId++);
        return new JSONObject().put("userid", id).put("username", name).put("password", password)
                .put("openuid", "open" + id).put("nickname", name).put("sex", "0");
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        lastRequests.put(path, params);
        switch (path) {
            case "/user/quickregister": {
                String name;
                do {
                    name = "qy" + randomText(6);
                } while (accounts.containsKey(name));
                JSONObject user = newUser(name, randomText(8));
                accounts.put(name, user);
                return ok(signIn(user));
            }
            case "/user/login": {
                JSONObject user = accounts.get(params.get("username"));
                if (user == null) {
                    return new JSONObject().put("code", 2).put("msg", "帐号不存在");
                }
                if (!user.getString("password").equals(params.get("password"))) {
                    return new JSONObject().put("code", 1).put("msg", "密码错误");
                }
                JSONObject answer = signIn(user);
                answer.remove("password");
                return ok(answer);
            }
            case "/user/checktoken": {
                String args = params.get("args");
                JSONObject sentArgs = new JSONObject(args == null ? "{}" : args);
                String issued = signs.get(sentArgs.optString("userid"));
                boolean valid = issued != null && issued.equals(sentArgs.optString("Sign"));
                return new JSONObject().put("code", valid ? 15 : 16)
                        .put("message", valid ? "验证成功" : "登录验证失败，请重新登录")
                        .put("data", new JSONObject().put("args", args));
            }
            case "/pay/order":
                return ok(new JSONObject().put("orderId", "QY" + System.currentTimeMillis() + (nextOrderId++))
                        .put("notifyUrl", "http://127.0.0.1:" + PORT + "/pay/notify"));
            case "/pay/channels":
                return new JSONObject().put("code", 0).put("e", new JSONArray()
                        .put(channel(13, "支付宝", "6.0,10.0,30.0,68.0"))
                        .put(channel(15, "银联", "10.0,50.0,100.0"))
                        .put(channel(17, "话费", "6.0,10.0")));
            case "/pay/deposit":
            case "/pay/confirm":
            case "/pay/googleorder":
                return paid ? new JSONObject().put("a", 0).put("b", "支付成功").put("c", "QY" + (nextOrderId++))
                        : new JSONObject().put("a", 1).put("b", "未支付");
            default:
                return null;
        }
    }

    private JSONObject signIn(JSONObject user) throws JSONException {
        String sign = randomText(16);
        signs.put(user.getString("userid"), sign);
        return new JSONObject(user.toString()).put("sign", sign).put("accesstoken", randomText(24))
                .put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static JSONObject channel(int id, String name, String amounts) throws JSONException {
        return new JSONObject().put("a", id).put("b", 0).put("c", name).put("f", amounts);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    private String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        String body;
        try {
            JSONObject answer = answer(exchange.getRequestURI().getPath(), parseForm(exchange.getRequestBody()));
            if (answer == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = "";
            } else {
                body = answer.toString();
            }
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(bos.toByteArray(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
