// Stand-in for the app's backend (not served by anyone): one HTTPS server on port 443 that answers the endpoints of
// docs/ENDPOINTS.md by path, whatever the host name. Its state is the seed file data.json, loaded into memory at start
// and on reset(); requests change it and later reads show the change.
// It speaks HTTP/1.1 itself over an SSLServerSocket (one request per connection) rather than through
// com.sun.net.httpserver, which answers 400 to the raw UTF-8 query bytes the app sends unencoded (E-20 "city=北京",
// E-26 "context=<keyword>") before any handler runs, and renames the "ETag" header that the OSS SDK looks up by case.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();   // uploaded bytes by key (OSS key or files/<id>)
    private static final Random RANDOM = new Random();
    private static final String[] BASE_PARAMS = {"clientParams", "appId", "areaCode", "loginTerminal"};   // added to every body
    private static SSLServerSocket server;
    private static JsonObject state;

    private StubServer() {
    }

    /** Starts the server once per JVM on the address "service.example" resolves to, port 443. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            reset();
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/stub-certs/server.jks")), pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            SSLServerSocket s = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("service.example"));
            ExecutorService pool = Executors.newCachedThreadPool(r -> daemon(new Thread(r, "stub-server")));
            daemon(new Thread(() -> {
                while (true) {
                    try {
                        Socket c = s.accept();
                        pool.execute(() -> serve(c));
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stub-server-accept")).start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start: " + e, e);
        }
    }

    /** Reloads the seed data; clears tokens, SMS codes and uploads. */
    public static synchronized void reset() {
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("stub.data", "stubs/server/data.json")), UTF_8)) {
            JsonObject s = new JsonParser().parse(in).getAsJsonObject();
            s.add("tokens", new JsonObject());   // token -> userId
            s.add("codes", new JsonObject());    // phone -> SMS code
            s.add("uploads", new JsonArray());   // {key, size, contentType}
            state = s;
            FILES.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stub data not loaded: " + e, e);
        }
    }

    /** The live state (seed lists plus tokens, codes and uploads). */
    public static JsonObject data() {
        return state;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub server listening on https://" + server.getInetAddress().getHostAddress() + ":443 (every name of stubs/hosts)");
        Thread.currentThread().join();
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    // ---------------------------------------------------------------------------------------------------- plumbing

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    /** A business error, sent as HTTP 200 with this status and message (ENDPOINTS.md A2/A3). */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A response sent as it is, outside the envelope. */
    private record Raw(int code, String type, byte[] body, Map<String, String> headers) {
        Raw(String type, byte[] body) {
            this(200, type, body, Map.of());
        }
    }

    private static final class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>(), headers = new HashMap<>();   // header names in lower case
        final byte[] body;
        JsonObject user;   // the logged-in user, when the request carries a valid token
        Matcher match;
        private JsonObject json;

        Req(InputStream in, OutputStream out) throws IOException {
            String[] line = line(in).split(" ");
            method = line[0];
            for (String h; !(h = line(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
            out.flush();
            if (headers.containsKey("content-length")) {
                body = in.readNBytes(Integer.parseInt(headers.get("content-length")));
            } else if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
                while (!line(in).isEmpty()) ;
                body = b.toByteArray();
            } else {
                body = new byte[0];
            }
            // The target as sent: "//" counts as "/", and a query may hold raw UTF-8 (e.g. "city=北京").
            String target = line[1].replaceFirst("^https?://[^/]*", ""), q = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
            path = decode(("/" + target.split("\\?")[0]).replaceAll("/+", "/").replace("+", "%2B"));
            if (q != null) {
                for (String p : q.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0) query.put(p.substring(0, i), decode(p.substring(i + 1)));
                }
            }
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) throw new IOException("connection closed");
                if (c != '\r') b.write(c);
            }
            return b.toString(UTF_8);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int num(String key, int def) {
            try {
                return q(key) == null ? def : Integer.parseInt(q(key));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + key);
            }
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = new JsonParser().parse(new String(body, UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "参数错误");
                }
            }
            return json;
        }

        /** A body field as a trimmed string; null when absent or empty. */
        String s(String key) {
            String v = str(json(), key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String need(String key, String message) {
            String v = s(key);
            if (v == null) throw new Fail(400, message);
            return v;
        }

        JsonObject me() {
            if (user == null) throw new Fail(440, "请先登录");
            return user;
        }

        String arg(int group) {
            return match.group(group);
        }
    }

    private static void on(String method, String regex, Handler h) {
        ROUTES.add(new Route(method, Pattern.compile(regex), h));
    }

    private static void serve(Socket socket) {
        try (socket; InputStream in = new BufferedInputStream(socket.getInputStream()); OutputStream out = socket.getOutputStream()) {
            socket.setSoTimeout(30_000);
            Req r = new Req(in, out);
            Object result;
            int status = 0;
            String message = "ok";
            try {
                synchronized (StubServer.class) {
                    String auth = r.headers.get("authorization");
                    if (auth != null && !auth.isBlank()) {
                        String token = auth.trim().substring(auth.trim().lastIndexOf(' ') + 1);
                        r.user = find("users", "userId", str(state.getAsJsonObject("tokens"), token));
                    }
                    result = route(r);
                }
            } catch (Fail f) {
                result = null;
                status = f.status;
                message = f.getMessage();
            } catch (NumberFormatException e) {
                result = null;
                status = 400;
                message = "参数错误";
            } catch (Exception e) {
                e.printStackTrace();
                result = new Raw(500, "text/plain", String.valueOf(e).getBytes(UTF_8), Map.of());
            }
            if (!(result instanceof Raw)) {
                JsonObject env = new JsonObject();
                env.addProperty("status", status);
                env.addProperty("message", message);
                if (status == 0) env.add("result", GSON.toJsonTree(result));
                result = new Raw("application/json;charset=UTF-8", GSON.toJson(env).getBytes(UTF_8));
            }
            Raw raw = (Raw) result;
            StringBuilder h = new StringBuilder("HTTP/1.1 " + raw.code + (raw.code == 200 ? " OK" : raw.code == 404 ? " Not Found" : " Error"));
            h.append("\r\nContent-Type: ").append(raw.type).append("\r\nContent-Length: ").append(raw.body.length).append("\r\nConnection: close");
            raw.headers.forEach((k, v) -> h.append("\r\n").append(k).append(": ").append(v));
            out.write(h.append("\r\n\r\n").toString().getBytes(UTF_8));
            if (!r.method.equals("HEAD")) out.write(raw.body);
            out.flush();
        } catch (IOException e) {
            // the client went away (or did not trust the certificate)
        }
    }

    private static Object route(Req r) throws Exception {
        if (r.method.equals("GET") && FILES.containsKey(r.path.substring(1))) return stored(r.path.substring(1));
        for (Route route : ROUTES) {
            Matcher m = route.path.matcher(r.path);
            if (route.method.equals(r.method) && m.matches()) {
                r.match = m;
                return route.handler.handle(r);
            }
        }
        return new Raw(404, "application/json", ("{\"status\":404,\"message\":\"no endpoint " + r.method + " " + r.path + "\"}").getBytes(UTF_8), Map.of());
    }

    // ----------------------------------------------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null || key == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        state.getAsJsonArray(list).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static List<JsonObject> where(String list, Predicate<JsonObject> p) {
        return all(list).stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject find(String list, String key, String value) {
        return value == null ? null : all(list).stream().filter(o -> value.equals(str(o, key))).findFirst().orElse(null);
    }

    private static JsonObject need(String list, String key, String value, String message) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Fail(400, message);
        return o;
    }

    /** Adds a record at the top of a list (lists are kept newest first) and gives it the next numeric id. */
    private static JsonObject insert(String list, String idKey, JsonObject o) {
        long max = 1000;
        for (JsonObject x : all(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(x, idKey)));
            } catch (NumberFormatException ignored) {
                // a non-numeric seed id
            }
        }
        o.addProperty(idKey, String.valueOf(max + 1));
        JsonArray a = state.getAsJsonArray(list), b = new JsonArray();
        b.add(o);
        b.addAll(a);
        state.add(list, b);
        return o;
    }

    private static void remove(String list, JsonObject o) {
        state.getAsJsonArray(list).remove(o);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    /** Slices one page (page is 1-based, pageSize defaults to 10). */
    private static JsonArray slice(List<JsonObject> all, Req r) {
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num("pageSize", 10));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(all.get(i));
        return a;
    }

    /** The paged shape of ENDPOINTS.md A4 (MyBatis-Plus IPage). */
    private static JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.num("pageSize", 10));
        return obj("records", slice(all, r), "total", all.size(), "size", size, "current", Math.max(1, r.num("page", 1)),
                "pages", (all.size() + size - 1) / size);
    }

    /** Flips a membership record (collect or follow); returns true when it is now on. */
    private static boolean toggle(String list, JsonObject rec) {
        JsonArray a = state.getAsJsonArray(list);
        if (a.remove(rec)) return false;
        a.add(rec);
        return true;
    }

    private static boolean collected(JsonObject user, String kind, String id) {
        return user != null && state.getAsJsonArray("collects").contains(obj("userId", str(user, "userId"), "kind", kind, "id", id));
    }

    private static List<JsonObject> myCollects(JsonObject me, String kind, String list, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("collects", c -> str(me, "userId").equals(str(c, "userId")) && kind.equals(str(c, "kind")))) {
            JsonObject o = find(list, idKey, str(c, "id"));
            if (o != null) out.add(0, o);   // newest collect first
        }
        return out;
    }

    private static boolean follows(String userId, String otherId) {
        return userId != null && state.getAsJsonArray("follows").contains(obj("userId", userId, "otherId", otherId));
    }

    private static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        return p;
    }

    private static void checkCode(String phone, String code) {
        JsonObject codes = state.getAsJsonObject("codes");
        if (code == null || !code.equals(str(codes, phone))) throw new Fail(400, "验证码错误");
        codes.remove(phone);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------------------------------------------- users

    /** A user as ixlaria LoginResultDTO: no password, plus the following / fans counts. */
    private static JsonObject userOut(JsonObject u) {
        JsonObject o = copy(u, "userPassword");
        String id = str(u, "userId");
        o.addProperty("userattention", String.valueOf(where("follows", f -> id.equals(str(f, "userId"))).size()));
        o.addProperty("userattentionOther", String.valueOf(where("follows", f -> id.equals(str(f, "otherId"))).size()));
        return o;
    }

    private static JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("tokens").addProperty(token, str(u, "userId"));
        JsonObject o = userOut(u);
        o.addProperty("token", token);
        o.addProperty("tokenHead", "Bearer");
        return o;
    }

    private static String name(JsonObject u) {
        return u == null ? null : str(u, "userName") != null ? str(u, "userName") : str(u, "userPhone");
    }

    // ---------------------------------------------------------------------------------------------- articles etc.

    /** ArticleInfoDTO with the reader's collect / follow flags. */
    private static JsonObject articleInfo(JsonObject a, JsonObject user) {
        JsonObject o = copy(a, "items", "city");
        o.addProperty("isEnableByCollection", collected(user, "article", str(a, "articleId")) ? 1 : 0);
        o.addProperty("isEnableByFollow", follows(str(user, "userId"), str(a, "articleUserId")) ? 1 : 0);
        return o;
    }

    private static int commentCount(String targetId) {
        return where("comments", c -> targetId.equals(str(c, "targetId")) && !"2".equals(str(c, "commentType"))).size();
    }

    /** A feed entry (MainRecommendDTO); showType 8 is a strip of the articles named in "items". */
    private static JsonObject recommend(JsonObject a, JsonObject user) {
        JsonObject o = obj("showType", a.get("showType"), "userName", name(find("users", "userId", str(a, "articleUserId"))),
                "commentCount", commentCount(str(a, "articleId")), "read", a.get("readNum"));
        if (a.has("items")) {
            JsonArray list = new JsonArray();
            for (JsonElement id : a.getAsJsonArray("items")) list.add(recommend(need("articles", "articleId", id.getAsString(), "文章不存在"), user));
            o.add("articleInfoList", list);
        } else {
            o.add("articleInfo", articleInfo(a, user));
        }
        return o;
    }

    private static List<JsonObject> articles() {
        return where("articles", a -> !a.has("items"));
    }

    /** E-22 RecordsBean. */
    private static JsonObject comment(JsonObject c) {
        JsonObject u = find("users", "userId", str(c, "userId")), parent = find("comments", "commentId", str(c, "parentId"));
        String id = str(c, "commentId");
        JsonObject o = obj("commentId", id, "userId", str(c, "userId"), "username", name(u),
                "avatar", u == null ? null : str(u, "userImg"), "commentContent", str(c, "commentContent"), "commentCreatetime", c.get("commentCreatetime"),
                "num", where("comments", x -> id.equals(str(x, "rootId"))).size());
        if (parent != null) {
            o.addProperty("otherUsername", name(find("users", "userId", str(parent, "userId"))));
            o.addProperty("otherContent", str(parent, "commentContent"));
        }
        return o;
    }

    private static JsonObject video(JsonObject v, JsonObject user) {
        JsonObject o = copy(v), u = find("users", "userId", str(v, "videoPushUserId"));
        o.addProperty("username", name(u));
        o.addProperty("avatar", str(u, "userImg"));
        o.addProperty("phone", str(u, "userPhone"));
        o.addProperty("roleType", str(u, "userImg") == null ? 0 : 1);
        o.addProperty("isCollection", collected(user, "video", str(v, "videoPushId")) ? 1 : 0);
        return o;
    }

    private static JsonObject artisan(JsonObject a, JsonObject user) {
        JsonObject o = copy(a, "reviews");
        o.addProperty("collect", collected(user, "artisan", str(a, "userMsgId")));
        return o;
    }

    private static JsonObject order(Req r, JsonObject me, String status) {
        JsonObject o = copy(r.json(), BASE_PARAMS);
        for (String k : new String[]{"orderId", "orderStatus", "orderEvaluate", "orderGrade"}) o.remove(k);
        o.addProperty("orderClientId", str(me, "userId"));
        if (r.s("orderClientPhone") == null) o.addProperty("orderClientPhone", str(me, "userPhone"));
        o.addProperty("orderStatus", status);
        o.addProperty("orderCreateTime", now());
        return insert("orders", "orderId", o);
    }

    private static JsonObject publish(JsonObject me, JsonObject a, int showType) {
        a.addProperty("articleUserId", str(me, "userId"));
        a.addProperty("articleCreateTime", now());
        a.addProperty("articleState", "0");
        a.addProperty("readNum", 0);
        a.addProperty("top", 0);
        a.addProperty("showType", showType);
        return insert("articles", "articleId", a);
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? versionPart(x[i]) : 0, i < y.length ? versionPart(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ------------------------------------------------------------------------------------------------------- media

    private static Raw stored(String key) {
        JsonObject u = where("uploads", x -> key.equals(str(x, "key"))).get(0);
        byte[] b = FILES.get(key);
        return new Raw(200, str(u, "contentType"), b, Map.of("ETag", etag(b), "x-oss-request-id", requestId()));
    }

    private static JsonObject store(String key, String type, byte[] bytes) {
        FILES.put(key, bytes);
        JsonArray uploads = state.getAsJsonArray("uploads");
        for (JsonObject old : where("uploads", x -> key.equals(str(x, "key")))) uploads.remove(old);
        JsonObject rec = obj("key", key, "size", bytes.length, "contentType", type == null ? "application/octet-stream" : type);
        uploads.add(rec);
        return rec;
    }

    private static String etag(byte[] b) {
        try {
            StringBuilder s = new StringBuilder("\"");
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
            return s.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
    }

    /** A small picture whose colour follows its name, so every URL of the data shows something. */
    private static Raw image(String path) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | path.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillRect(24, 24, 48, 48);
        g.dispose();
        boolean png = path.endsWith(".png");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, png ? "png" : "jpg", out);
        return new Raw(png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    /** A short MP4 (only an ftyp box and the name): nothing here decodes video. */
    private static Raw videoFile(String path) {
        return new Raw("video/mp4", ("\0\0\0\u0018ftypisom\0\0\u0002\0isommp42" + path).getBytes(ISO_8859_1));
    }

    /** E-97: stores every file part of a multipart body, returns their ids. */
    private static Object multipart(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.headers.get("content-type")));
        if (!m.find()) throw new Fail(400, "请选择文件");
        byte[] sep = ("--" + m.group(1)).getBytes(ISO_8859_1), b = r.body;
        JsonArray ids = new JsonArray();
        for (int i = indexOf(b, sep, 0), next; i >= 0; i = next) {
            next = indexOf(b, sep, i + sep.length);
            int head = i + sep.length + 2, end = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), head);
            if (next < 0 || end < 0 || end > next) break;
            String h = new String(b, head, end - head, UTF_8);
            if (!h.contains("filename=") || h.contains("name=\"picture\"")) continue;   // OkHttpUtils sends each file again as "picture"
            Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(h);
            String id = UUID.randomUUID().toString().replace("-", "");
            store("files/" + id, t.find() ? t.group(1) : null, Arrays.copyOfRange(b, end + 4, next - 2));
            ids.add(id);
        }
        if (ids.size() == 0) throw new Fail(400, "请选择文件");
        return ids;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------------------ routes

    static {
        // B. User / login
        on("POST", "/userInfo/app_login_pwd", r -> { // E-01
            JsonObject u = find("users", "userPhone", r.s("userPhone"));
            String pwd = r.s("userPassWord") != null ? r.s("userPassWord") : r.s("userPwd");
            if (u == null || pwd == null || !pwd.equals(str(u, "userPassword"))) throw new Fail(400, "账号或密码错误");
            return login(u);
        });
        on("POST", "/userInfo/register", r -> { // E-02
            String phone = phone(r.s("userPhone")), pwd = r.need("userPwd", "请输入密码");
            if (find("users", "userPhone", phone) != null) throw new Fail(400, "该手机号已注册");
            checkCode(phone, r.s("phoneCode"));
            return userOut(insert("users", "userId", obj("userPhone", phone, "userPassword", pwd, "userSex", "2", "userCreatetime", now())));
        });
        on("GET", "/userInfo/send_phone_code", r -> { // E-03, E-03b
            String phone = phone(r.q("phone")), code = String.format("%06d", RANDOM.nextInt(1_000_000));
            state.getAsJsonObject("codes").addProperty(phone, code);
            return code;
        });
        on("POST", "/userInfo/app_login", r -> { // E-04
            String phone = phone(r.s("userPhone"));
            JsonObject u = need("users", "userPhone", phone, "该手机号未注册");
            checkCode(phone, r.s("phoneCode"));
            return login(u);
        });
        on("GET", "/userInfo/account_info", r -> userOut(r.me())); // E-05
        on("POST", "/userInfo/app_login/shan_yan", r -> { // E-06
            // The Shanyan stand-in's token is the carrier's word for the phone: "shanyan:<phone>".
            String code = r.need("code", "一键登录失败");
            if (!code.startsWith("shanyan:")) throw new Fail(400, "一键登录失败");
            String phone = phone(code.substring("shanyan:".length()));
            JsonObject u = find("users", "userPhone", phone);
            if (u == null) u = insert("users", "userId", obj("userPhone", phone, "userSex", "2", "userCreatetime", now()));   // first login registers
            return login(u);
        });
        on("POST", "/userInfo/update_userInfo", r -> { // E-07
            JsonObject me = r.me();
            String sex = r.s("userSex");
            if (sex != null && !sex.matches("[012]")) throw new Fail(400, "性别不正确");
            for (String k : new String[]{"userImg", "userName", "userSex"}) if (r.s(k) != null) me.addProperty(k, r.s(k));
            return userOut(me);
        });
        on("POST", "/userInfo/reset_password", r -> { // ForgotPwdActivity
            String phone = phone(r.s("userPhone")), pwd = r.need("userPwd", "请输入新密码");
            JsonObject u = need("users", "userPhone", phone, "该手机号未注册");
            checkCode(phone, r.s("phoneCode"));
            u.addProperty("userPassword", pwd);
            return true;
        });

        // C. Dictionaries
        on("GET", "/dictionaries/dictionaries_all", r -> { // E-10
            String type = r.q("dictionariesType");
            JsonElement kids = type == null ? null : state.getAsJsonObject("dictionaries").get(type);
            if (kids == null) throw new Fail(400, "未知的字典类型");
            return obj(type, obj("dictionariesName", type, "childDictionaries", kids));
        });

        // D. Articles, comments, search
        on("GET", "/articleInfo/anonymous/recommend/query_page", r -> { // E-20 (bare array)
            String city = r.q("city");
            List<JsonObject> feed = where("articles", a -> city == null || city.equals(str(a, "city")));
            JsonArray out = new JsonArray();
            slice(feed, r).forEach(a -> out.add(recommend(a.getAsJsonObject(), r.user)));
            return out;
        });
        on("GET", "/articleInfo/get/v2\\.0/([^/]+)", r -> { // E-21
            JsonObject a = need("articles", "articleId", r.arg(1), "文章不存在");
            if (a.has("items")) throw new Fail(400, "文章不存在");
            a.addProperty("readNum", a.get("readNum").getAsInt() + 1);
            return articleInfo(a, r.user);
        });
        on("GET", "/comment_info/query_page/(outer|inner)", r -> { // E-22
            String id = r.q("id");
            boolean outer = r.arg(1).equals("outer");
            List<JsonObject> list = where("comments", c -> outer ? id != null && id.equals(str(c, "targetId")) && !"2".equals(str(c, "commentType"))
                    : id != null && id.equals(str(c, "rootId")));
            List<JsonObject> records = list.stream().map(StubServer::comment).collect(Collectors.toList());
            return page(records, r);
        });
        on("POST", "/comment_info/add", r -> { // E-23
            JsonObject me = r.me();
            String target = r.need("commentId", "评论对象不存在"), text = r.need("commentContent", "请输入评论内容"), type = r.s("commentType");
            JsonObject c = obj("commentType", type == null ? 0 : Integer.parseInt(type), "targetId", target, "userId", str(me, "userId"),
                    "commentContent", text, "commentCreatetime", now());
            if ("2".equals(type)) {
                JsonObject parent = need("comments", "commentId", target, "评论不存在");
                c.addProperty("rootId", parent.has("rootId") ? str(parent, "rootId") : str(parent, "commentId"));
                c.addProperty("parentId", target);
            } else if ("1".equals(type)) {
                need("videos", "videoPushId", target, "视频不存在");
            } else {
                need("articles", "articleId", target, "文章不存在");
            }
            return comment(insert("comments", "commentId", c));
        });
        on("GET", "/articleInfo/collect/v2\\.0/([^/]+)", r -> { // E-24
            JsonObject me = r.me();
            need("articles", "articleId", r.arg(1), "文章不存在");
            return toggle("collects", obj("userId", str(me, "userId"), "kind", "article", "id", r.arg(1)));
        });
        on("GET", "/articleInfo/collect/query_page/v2\\.0", r -> { // E-25
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : myCollects(r.me(), "article", "articles", "articleId")) {
                JsonObject o = copy(a, "items", "city"), u = find("users", "userId", str(a, "articleUserId"));
                o.addProperty("commentNum", commentCount(str(a, "articleId")));
                o.addProperty("username", name(u));
                o.addProperty("avatar", str(u, "userImg"));
                list.add(o);
            }
            return page(list, r);
        });
        on("GET", "/articleInfo/anonymous/search/query_page", r -> { // E-26
            String kw = r.q("context");
            List<JsonObject> hits = articles().stream()
                    .filter(a -> kw == null || (str(a, "articleTatle") + " " + str(a, "articleHomePageContext")).contains(kw))
                    .map(a -> recommend(a, r.user)).collect(Collectors.toList());
            return page(hits, r);
        });

        // E. Shops & products
        on("GET", "/product/search_by_user", r -> { // E-30, E-33
            String shop = r.q("shopId"), group = "true".equals(r.q("productGroupOn")) ? "1" : r.q("productGroupOn"), main = r.q("isMain");
            List<JsonObject> list = where("products", p -> (shop == null || shop.equals(str(p, "productShopId")))
                    && (group == null || group.equals(str(p, "productGroupOn"))) && (main == null || main.equals(str(p, "isMain"))))
                    .stream().map(p -> copy(p, "skuStockList", "productDetails")).collect(Collectors.toList());
            return page(list, r);
        });
        on("GET", "/shop/user/query_page", r -> { // E-31
            String type = r.q("shopType");
            return page(where("shops", s -> type == null || type.equals(str(s, "shopType"))), r);
        });
        on("GET", "/shop/get/user/([^/]+)", r -> need("shops", "shopId", r.arg(1), "店铺不存在")); // E-32
        on("GET", "/design_type/query_page", r -> page(where("designTypes", t -> str(t, "shopId").equals(r.q("shopId"))), r)); // E-34
        on("GET", "/designer_case/query_page", r -> page(where("designerCases", c -> str(c, "shopId").equals(r.q("shopId"))), r)); // E-35
        on("GET", "/product/get_by_user/([^/]+)", r -> need("products", "productId", r.arg(1), "商品不存在")); // E-36
        on("POST", "/cart_item", r -> { // E-37
            JsonObject me = r.me(), p = need("products", "productId", r.s("productId"), "商品不存在");
            String sku = r.s("productSkuId");
            if (sku != null && skus(p).stream().noneMatch(s -> sku.equals(str(s, "id")))) {
                throw new Fail(400, "请选择商品规格");
            }
            int qty = r.s("quantity") == null ? 1 : Integer.parseInt(r.s("quantity"));
            if (qty < 1) throw new Fail(400, "数量不能少于1");
            for (JsonObject c : where("cart", c -> str(me, "userId").equals(str(c, "userId")) && str(p, "productId").equals(str(c, "productId"))
                    && String.valueOf(sku).equals(String.valueOf(str(c, "productSkuId"))))) {
                c.addProperty("quantity", c.get("quantity").getAsInt() + qty);
                return c;
            }
            return insert("cart", "cartItemId", obj("userId", str(me, "userId"), "productId", str(p, "productId"), "productSkuId", sku, "quantity", qty));
        });
        on("GET", "/cart_item/query_page/v2\\.0", r -> { // E-38: items grouped by shop
            String me = str(r.me(), "userId");
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject c : where("cart", c -> me.equals(str(c, "userId")))) {
                JsonObject p = find("products", "productId", str(c, "productId"));
                if (p == null) continue;
                JsonObject sku = skus(p).stream().filter(s -> str(s, "id").equals(str(c, "productSkuId"))).findFirst().orElse(null);
                JsonObject shop = find("shops", "shopId", str(p, "productShopId"));
                String shopId = str(p, "productShopId");
                shops.computeIfAbsent(shopId, k -> obj("shopId", k, "shopName", str(shop, "shopName"), "cartItemInfoList", new JsonArray()))
                        .getAsJsonArray("cartItemInfoList").add(obj("cartItemId", str(c, "cartItemId"), "productId", str(p, "productId"),
                                "productSkuId", str(c, "productSkuId"), "productName", str(p, "productName"),
                                "productPic", sku != null ? sku.get("pic") : p.get("productCover"),
                                "cartItemPrice", sku != null ? sku.get("price") : p.get("productNowPrice"), "quantity", c.get("quantity"),
                                "productAttr", sku != null ? str(sku, "spData") : "{}"));
            }
            return page(new ArrayList<>(shops.values()), r);
        });
        on("GET", "/cart_item/increment", r -> { // E-39
            JsonObject c = myCartItem(r, r.q("cartItem"));
            int qty = c.get("quantity").getAsInt() + r.num("quantity", 0);
            if (qty < 1) throw new Fail(400, "数量不能少于1");
            c.addProperty("quantity", qty);
            return c;
        });
        on("DELETE", "/cart_item/multiple_del/([^/]+)", r -> { // E-39c
            for (String id : r.arg(1).split(",")) remove("cart", myCartItem(r, id.trim()));
            return true;
        });
        on("DELETE", "/cart_item/([^/]+)", r -> { // E-39b
            remove("cart", myCartItem(r, r.arg(1)));
            return true;
        });

        // F. Follow
        on("POST", "/attentionInfo/attention", r -> { // E-40
            JsonObject me = r.me(), other = need("users", "userId", r.s("otherId"), "用户不存在");
            if (str(other, "userId").equals(str(me, "userId"))) throw new Fail(400, "不能关注自己");
            return toggle("follows", obj("userId", str(me, "userId"), "otherId", str(other, "userId")));
        });
        on("GET", "/attentionInfo/(attention|fans)/query_page/v2\\.0", r -> { // E-41
            String me = str(r.me(), "userId");
            boolean fans = r.arg(1).equals("fans");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : where("follows", f -> me.equals(str(f, fans ? "otherId" : "userId")))) {
                JsonObject u = userOut(need("users", "userId", str(f, fans ? "userId" : "otherId"), "用户不存在"));
                u.addProperty("isFollow", follows(me, str(u, "userId")) ? 1 : 0);
                list.add(0, u);
            }
            return page(list, r);
        });

        // G. Videos
        on("GET", "/videoPush/user/query_page", r -> { // E-50
            String cat = r.q("category");
            return page(where("videos", v -> cat == null || cat.equals(str(v, "category"))).stream().map(v -> video(v, r.user))
                    .collect(Collectors.toList()), r);
        });
        on("GET", "/videoInfo/collect/v2\\.0/([^/]+)", r -> { // E-51
            JsonObject me = r.me();
            need("videos", "videoPushId", r.arg(1), "视频不存在");
            return toggle("collects", obj("userId", str(me, "userId"), "kind", "video", "id", r.arg(1)));
        });
        on("GET", "/videoPush/user/collection", r -> page(myCollects(r.me(), "video", "videos", "videoPushId").stream() // E-52
                .map(v -> video(v, r.user)).collect(Collectors.toList()), r));

        // H. Orders / tasks
        on("POST", "/orderInfo/send", r -> { // E-60 (Retrofit)
            JsonObject me = r.me();
            // the position is its text (orderRemark); a position typed by hand has no area code (orderAddr)
            if (r.s("orderRemark") == null || r.s("orderArtisanStats") == null) throw new Fail(400, "请选择服务位置和工匠类型");
            order(r, me, "0");
            return "发布成功，请等待工匠接单";
        });
        on("POST", "/orderInfo/send_subscribe", r -> { // E-61
            JsonObject me = r.me();
            need("artisans", "userMsgId", r.s("orderArtisanId"), "工匠不存在");
            if (r.s("orderRemark") == null) throw new Fail(400, "请选择服务位置");
            return str(order(r, me, "0"), "orderId");
        });
        on("GET", "/orderInfo/init_user_orders", r -> { // E-62
            String me = str(r.me(), "userId");
            return page(where("orders", o -> me.equals(str(o, "orderClientId"))), r);
        });
        on("POST", "/orderInfo/delete_order", r -> { // E-63
            remove("orders", myOrder(r));
            return true;
        });
        on("POST", "/orderInfo/evaluate", r -> { // E-64
            JsonObject me = r.me(), o = myOrder(r);
            String text = r.need("evaluate", "请输入评价内容"), grade = r.s("grade") == null ? "5" : r.s("grade");
            if (!"2".equals(str(o, "orderStatus"))) throw new Fail(400, "订单未完成，不能评价");
            if (str(o, "orderEvaluate") != null) throw new Fail(400, "订单已评价");
            o.addProperty("orderEvaluate", text);
            o.addProperty("orderGrade", grade);
            JsonObject a = find("artisans", "userMsgId", str(o, "orderArtisanId"));
            if (a != null) {
                if (!a.has("reviews")) a.add("reviews", new JsonArray());
                JsonArray reviews = new JsonArray();
                // "img" is a PIC path (the app joins it to CommonConfig's pic URL)
                String img = str(me, "userImg") == null ? null : str(me, "userImg").replaceFirst("^https?://[^/]+/", "");
                reviews.add(obj("name", name(me), "grade", grade, "text", text, "img", img));
                reviews.addAll(a.getAsJsonArray("reviews"));
                a.add("reviews", reviews);
            }
            return true;
        });

        // I. Artisans
        on("GET", "/userMsgInfo/init_all_arisan", r -> { // E-70 (bare array)
            String type = r.q("type");
            List<JsonObject> list = where("artisans", a -> type == null || String.valueOf(str(a, "applyArisanType")).startsWith(type));
            return slice(list.stream().map(a -> artisan(a, r.user)).collect(Collectors.toList()), r);
        });
        on("GET", "/userMsgInfo/init_collect_arisan", r -> // E-71 (bare array)
                slice(myCollects(r.me(), "artisan", "artisans", "userMsgId").stream().map(a -> artisan(a, r.user)).collect(Collectors.toList()), r));
        on("GET", "/userMsgInfo/init_user_msg_me", r -> { // E-72
            JsonObject a = need("artisans", "userMsgId", r.q("userId"), "工匠不存在"), apply = new JsonObject(), msg = new JsonObject();
            copy(a, "reviews").entrySet().forEach(e -> (e.getKey().startsWith("apply") ? apply : msg).add(e.getKey(), e.getValue()));
            return obj("apply", apply, "userMsg", msg, "collect", collected(r.user, "artisan", str(a, "userMsgId")));
        });
        on("GET", "/userMsgInfo/get_evaluate", r -> { // E-73
            JsonObject a = need("artisans", "userMsgId", r.q("uuid"), "工匠不存在");
            return obj("list", a.has("reviews") ? a.get("reviews") : new JsonArray());
        });
        on("POST", "/userMsgInfo/collect_arisan", r -> { // E-74
            JsonObject me = r.me(), a = need("artisans", "userMsgId", r.s("arisanId"), "工匠不存在");
            return toggle("collects", obj("userId", str(me, "userId"), "kind", "artisan", "id", str(a, "userMsgId")));
        });

        // J. Carousel
        on("POST", "/ixlaria/advertising/desk_list", r -> state.get("carousel")); // E-80

        // K. OSS, uploads, media
        on("GET", "/get_ali_token", r -> { // E-85 (SDK format)
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("GMT"));
            JsonObject sts = obj("StatusCode", 200, "AccessKeyId", "STS.stub", "AccessKeySecret", "stub-secret",
                    "SecurityToken", "stub-token-" + requestId(), "Expiration", iso.format(new Date(now() + 3_600_000)));
            return new Raw("application/json", GSON.toJson(sts).getBytes(UTF_8));
        });
        on("PUT", "/(.+)", r -> { // E-86 (GET: see route())
            store(r.arg(1), r.headers.get("content-type"), r.body);
            return new Raw(200, "application/xml", new byte[0], Map.of("ETag", etag(r.body), "x-oss-request-id", requestId()));
        });
        on("POST", "/files/uploads", StubServer::multipart); // E-97
        on("GET", "/(img|admin)/.+", r -> image(r.path)); // E-98
        on("GET", "/video/.+", r -> videoFile(r.path));
        on("GET", "/.+\\.html", r -> new Raw("text/html;charset=UTF-8",
                "<html><body><h1>隐私政策</h1><p>我们仅在提供服务所必需的范围内使用您的信息。</p></body></html>".getBytes(UTF_8)));

        // L. Publishing
        on("POST", "/articleInfo", r -> { // E-90
            JsonObject me = r.me();
            r.need("articleTatle", "请输入标题");
            r.need("articleHomePageContext", "请输入副标题");
            JsonObject a = copy(r.json(), BASE_PARAMS);
            String imgs = String.valueOf(r.s("articleHomePageImgUrl"));
            return str(publish(me, a, !imgs.startsWith("http") ? 0 : imgs.contains(",") ? 3 : 1), "articleId");
        });
        on("POST", "/articleInfo/video", r -> { // E-91
            JsonObject me = r.me();
            r.need("articleRichText", "请上传视频");
            return str(publish(me, copy(r.json(), BASE_PARAMS), 7), "articleId");
        });
        on("POST", "/picturePush", r -> { // E-92
            JsonObject me = r.me();
            r.need("picturePushUrl", "请选择图片");
            JsonObject p = obj("userId", str(me, "userId"), "picturePushTitle", r.s("picturePushTitle"), "picturePushDesc", r.s("picturePushDesc"),
                    "picturePushUrl", r.s("picturePushUrl"), "createTime", now());
            return str(insert("pictures", "picturePushId", p), "picturePushId");
        });

        // M. Version
        on("GET", "/.*update-version", r -> { // E-95: the app's own version comes in the base-params header
            JsonObject latest = state.getAsJsonObject("appVersion").deepCopy(), base = new JsonObject();
            try {
                base = new JsonParser().parse(r.headers.get("base-params")).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            String mine = base.has("clientParams") ? str(base.getAsJsonObject("clientParams"), "appVersion") : null;
            if (mine != null && compareVersions(mine, str(latest, "version")) >= 0) latest.addProperty("upgradeType", 0);
            return latest;
        });
        on("GET", "/.+\\.apk", r -> new Raw("application/vnd.android.package-archive", ("PK\3\4" + r.path).getBytes(ISO_8859_1))); // E-95 downloadUrl
    }

    private static List<JsonObject> skus(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        product.getAsJsonArray("skuStockList").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject myCartItem(Req r, String id) {
        JsonObject c = need("cart", "cartItemId", id, "购物车商品不存在");
        if (!str(r.me(), "userId").equals(str(c, "userId"))) throw new Fail(400, "购物车商品不存在");
        return c;
    }

    private static JsonObject myOrder(Req r) {
        JsonObject o = need("orders", "orderId", r.s("orderId"), "订单不存在");
        if (!str(r.me(), "userId").equals(str(o, "orderClientId"))) throw new Fail(400, "订单不存在");
        return o;
    }
}
