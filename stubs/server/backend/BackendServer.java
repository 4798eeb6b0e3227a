/*
 * Runs an HTTPS server on port 8443 that loads its state from a JSON data file and its key from a
 * PKCS12 file, then sends each request to serve, which picks a handler by path. Paths under
 * /bee-app/ merge the query, the form body and the fields of the head and data JSON (decrypted
 * when keyType is "001") into one map for BeeApp.handle; envelope wraps the result or the Fail and
 * encrypts the reply when isKey is "1". Multipart uploads are kept in memory and served back under
 * a generated path, named pictures are drawn as one-colour PNGs, and pages from the data tree
 * become small HTML documents. The /test/data/ path lets tests read or replace a key of that tree,
 * and SMS codes go to a log file that main empties at start and lastSmsCode reads back.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lorrevel.apisflorea.util.security.DataDirection;
import com.lorrevel.apisflorea.util.security.MessageCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers: server.example (the /bee-app/ actions, see {@link BeeApp}),
 * www.files.example (file upload and the pictures) and www.recruit-portal.example (the web pages), all on
 * https port 8443 of this machine, with the key that build/prepare.sh makes. Its SMS gateway is a log file.
 * Run from the project's root, in a JVM of its own: the JDK's TLS server does not work with Robolectric's
 * security provider in front.
 */
public final class BackendServer {

    static final int PORT = 8443;
    private static final Path DATA = Paths.get("stubs", "backend-data.json");
    private static final Path KEY = Paths.get("target", "tls", "server.p12");
    private static final Path SMS_LOG = Paths.get("target", "backend-sms.log");

    private static BeeApp app;
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Serves the data file's state, with a fresh SMS log, until the JVM ends. */
    public static void main(String[] args) throws Exception {
        app = new BeeApp(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        Files.write(SMS_LOG, new byte[0]);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("server.example"), PORT), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        s.createContext("/", BackendServer::serve);
        s.start();
        log("listening on https port " + PORT);
    }

    /** The last SMS code sent to phone, read from the gateway's log; null when none. */
    public static String lastSmsCode(String phone) throws IOException {
        String code = null;
        for (String line : Files.readAllLines(SMS_LOG, StandardCharsets.UTF_8)) {
            String[] f = line.split(" ");
            if (f[0].equals(phone)) {
                code = f[1];
            }
        }
        return code;
    }

    static synchronized void sms(String phone, String code) throws IOException {
        Files.write(SMS_LOG, (phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        log("短信 " + phone + " 验证码 " + code);
    }

    private static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
            if (path.startsWith("/bee-app/")) {
                action(ex, path.substring(9), body);
            } else if (path.equals("/app/file/upload")) {
                upload(ex, body);
            } else if (uploads.containsKey(path)) {
                reply(ex, 200, URLConnection.guessContentTypeFromName(path), uploads.get(path));
            } else if (path.startsWith("/app/file/") && app.data().getAsJsonObject("pictures").has(path.substring(10))) {
                reply(ex, 200, "image/png", picture(app.data().getAsJsonObject("pictures").get(path.substring(10)).getAsString()));
            } else if (path.startsWith("/test/data/")) {
                // For tests: a body replaces that key of the data tree; the reply is the key's value before.
                synchronized (app) {
                    JsonElement before = app.data().get(path.substring(11));
                    if (body.length > 0) {
                        app.data().add(path.substring(11), JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                    }
                    reply(ex, 200, "application/json", String.valueOf(before).getBytes(StandardCharsets.UTF_8));
                }
            } else if (app.data().getAsJsonObject("pages").has(path)) {
                JsonArray page = app.data().getAsJsonObject("pages").getAsJsonArray(path);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString()
                        + "</title></head><body><h3>" + page.get(0).getAsString() + "</h3><p>" + page.get(1).getAsString()
                        + "</p></body></html>";
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void action(HttpExchange ex, String action, byte[] body) throws Exception {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        // HttpUtil.post2's form: the parameters are the JSON fields of head and data, encrypted when keyType is "001".
        boolean post2 = form.containsKey("head") || form.containsKey("data");
        for (String part : new String[] {"head", "data"}) {
            String text = form.remove(part);
            if (text == null || text.isEmpty()) {
                continue;
            }
            JsonElement fields = JsonParser.parseString("001".equals(form.get("keyType")) ? MessageCrypto.decrypt(text, DataDirection.TO_SERVER) : text);
            if (fields.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : fields.getAsJsonObject().entrySet()) {
                    form.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                }
            }
        }
        log("  " + form);
        String encrypt = post2 ? form.get("isKey") : null;
        try {
            envelope(ex, 200, true, "SUC", null, app.handle(action, form), encrypt);
        } catch (BeeApp.Fail f) {
            envelope(ex, "NO_ACTION".equals(f.rec) ? 404 : 200, false, f.rec, f.getMessage(), null, encrypt);
        }
    }

    /** Stores the multipart part that carries a file; its address is the reply. */
    private static void upload(HttpExchange ex, byte[] body) throws Exception {
        if (body.length > app.data().get("uploadLimit").getAsInt()) {
            // refused in front of the application, as a web server does, so the body is not the envelope
            reply(ex, 413, "text/plain", "Request Entity Too Large".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int at = indexOf(all, delim, 0); !boundary.isEmpty() && at >= 0; ) {
            int next = indexOf(all, delim, at + delim.length);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at + delim.length);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(all, at + delim.length, headEnd - at - delim.length, StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                String name = head.replaceAll("(?si).*filename=\"([^\"]*)\".*", "$1");
                String partType = head.replaceAll("(?si).*Content-Type: *([^\\r\\n;]*).*", "$1");
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1)
                        : partType.startsWith("image/") ? partType.substring(6) : "bin";
                String path = "/app/file/upload_" + (uploads.size() + 1) + "." + ext;
                uploads.put(path, Arrays.copyOfRange(all, headEnd + 4, next));
                envelope(ex, 200, true, "SUC", null, "https://" + ex.getRequestHeaders().getFirst("Host") + path, null);
                return;
            }
            at = next;
        }
        envelope(ex, 200, false, "NO_FILE", "没有上传文件", null, null);
    }

    /**
     * The reply {success, rec, errMsg, reModel}; for post2 (isKey not null) {"status": {success, rec, errMsg},
     * "data": reModel} instead, encrypted when isKey is "1".
     */
    private static void envelope(HttpExchange ex, int status, boolean success, String rec, String errMsg, Object reModel,
            String isKey) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("rec", rec);
        o.addProperty("errMsg", errMsg);
        JsonElement model = reModel == null ? JsonNull.INSTANCE
                : reModel instanceof JsonElement ? (JsonElement) reModel : new JsonPrimitive((String) reModel);
        JsonObject body = o;
        if (isKey == null) {
            o.add("reModel", model);
        } else {
            body = new JsonObject();
            body.add("status", o);
            body.add("data", model);
        }
        String json = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(body);
        log("  -> " + json);
        json = "1".equals(isKey) ? MessageCrypto.encrypt(json, DataDirection.FROM_SERVER) : json;
        reply(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x64 PNG of one colour ("#RRGGBB"). */
    private static byte[] picture(String colour) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] px = new int[64 * 64];
        Arrays.fill(px, Integer.parseInt(colour.substring(1), 16));
        img.setRGB(0, 0, 64, 64, px, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
