package com.quasarel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTPS server on 127.0.0.1 that speaks the
 * wire format of utils/NetUtils (zlib-compressed JSON; the secret commands AES-encrypted with the key
 * NetUtils derives from the session id and the device id) and answers each command from records kept in
 * memory, seeded from stubs/standin-seed.json. Each area's commands are registered by a class named
 * com.quasarel.standin.&lt;Area&gt;Commands, loaded here when it exists.
 * Its certificate (stubs/standin.p12) is for 127.0.0.1; a client trusts it through javax.net.ssl.trustStore.
 */
public final class StandInServer {
    public static final String KEYSTORE = "stubs/standin.p12";
    /** The certificate alone, as a trust store for the clients. */
    public static final String TRUSTSTORE = "stubs/standin-trust.p12";
    public static final String PASSWORD = "standin";
    private static final String[] AREAS = {"Start", "Account", "Mainpage", "Orders", "Data", "Shops", "Supplier",
            "Settlement", "Marketing", "Cards", "Loans", "Oldscreens"};

    private static StandInServer running;

    public final Db db;
    /** Session id to the session's record: "account" (the account's record) and "imei". */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The commands that arrived AES-encrypted, in order. */
    public final java.util.List<String> encrypted = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpsServer server;

    private StandInServer(int port, Path seed) throws Exception {
        db = new Db(seed);
        for (String area : AREAS) {
            try {
                Class.forName("com.quasarel.standin." + area + "Commands")
                        .getDeclaredMethod("register", Map.class).invoke(null, handlers);
            } catch (ClassNotFoundException ignored) {
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-in once in this process (port 0: any free port) and makes clients trust it. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            System.setProperty("javax.net.ssl.trustStore", Paths.get(TRUSTSTORE).toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            running = new StandInServer(Integer.getInteger("standin.port", 0),
                    Paths.get(System.getProperty("standin.seed", "stubs/standin-seed.json")));
        }
        return running;
    }

    /** The address the app's server setting points at: https://127.0.0.1:port/ */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Drops every write and session: the records are the seed's again. */
    public void reset() throws IOException {
        db.reset();
        sessions.clear();
        encrypted.clear();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start().url());
        Thread.currentThread().join();
    }

    /** A new session for the account; its id is long enough for NetUtils' key (19 characters and more). */
    public String openSession(JsonObject account, String imei) {
        String id = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        if (account != null) {
            s.add("account", account);
        }
        s.addProperty("imei", imei == null ? "" : imei);
        sessions.put(id, s);
        return id;
    }

    public JsonObject session(String id) {
        return id == null ? null : sessions.get(id);
    }

    private void exchange(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            serveFile(ex);
            return;
        }
        byte[] answer;
        try {
            String query = ex.getRequestURI().getRawQuery();
            String cmd = query == null ? "" : query.startsWith("cmd=") ? query.substring(4) : query;
            JsonObject body = JsonParser.parseString(new String(inflate(readAll(ex.getRequestBody())),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String sessionId = str(body, "sessionid");
            JsonObject session = session(sessionId);
            String key = null;
            if (body.has("data") && "runcommand".equals(str(body, "cmd"))) {
                key = secretKey(sessionId, session == null ? "" : str(session, "imei"));
                body = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, key, body.get("data").getAsString()))
                        .getAsJsonObject();
                sessionId = str(body, "sessionid");
                session = session(sessionId);
                encrypted.add(cmd);
            }
            if (cmd.isEmpty()) {
                cmd = str(body, "cmd");
            }
            Handler h = handlers.get(cmd);
            JsonObject reply = h == null ? Reply.fail("unknown command " + cmd)
                    : h.handle(new Req(cmd, body, sessionId, session == null || !session.has("account") ? null
                            : session.getAsJsonObject("account"), this));
            if (!reply.has("cmd")) {
                reply.addProperty("cmd", cmd);
            }
            String text = new Gson().toJson(reply);
            answer = (key == null ? text : aes(Cipher.ENCRYPT_MODE, key, text)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            answer = new Gson().toJson(Reply.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        byte[] out = deflate(answer);
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The GET addresses: /verifycode?shbsid=SESSION, a new picture code for the session (kept on the session's
     * record as "verifycode"), /img/ID, an image uploaded through uploadimageoss (table "images"), /qr?...,
     * the QR code of the address asked for, and /icons/NAME, a module's icon (stubs/icons).
     */
    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        byte[] out = null;
        if (path.startsWith("/verifycode")) {
            JsonObject s = null;
            for (String kv : query.split("&")) {
                if (kv.startsWith("shbsid=")) {
                    s = session(kv.substring(7));
                }
            }
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            if (s != null) {
                s.addProperty("verifycode", code);
            }
            out = CodePicture.png(code);
        } else if (path.startsWith("/qr")) {
            // a payment code: the QR code picture of the address asked for
            out = QrPicture.png(url() + path.substring(1) + (query.isEmpty() ? "" : "?" + query));
        } else if (path.startsWith("/icons/")) {
            // the modules' icons, files in stubs/icons
            Path icon = Paths.get("stubs/icons").resolve(Paths.get(path).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                out = Files.readAllBytes(icon);
            }
        } else if (path.startsWith("/img/")) {
            JsonObject img = db.find("images", "id", path.substring(5));
            if (img != null) {
                out = java.util.Base64.getMimeDecoder().decode(str(img, "data"));
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The key of NetUtils.genSecretKey: md5(first 19 of the session id + first half and one of the device id). */
    static String secretKey(String sessionId, String imei) {
        try {
            String s = sessionId.substring(0, 19) + imei.substring(0, imei.length() / 2 + 1);
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** AES as NetUtils does it: the key padded with '0' or cut to 32 characters; the cipher text as hex. */
    static String aes(int mode, String key, String data) throws Exception {
        StringBuilder k = new StringBuilder(key);
        while (k.length() < 32) {
            k.append('0');
        }
        k.setLength(32);
        Cipher c = Cipher.getInstance("AES");
        c.init(mode, new SecretKeySpec(k.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        }
        byte[] in = new byte[data.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(c.doFinal(in), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws IOException {
        return readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(data)));
    }

    private static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(data);
        }
        return out.toByteArray();
    }
}
