/*
 * Stand-in for the watch maker's cloud server (test/run side, not shipped): it signs users in
 * (token host, registration and password-reset SMS codes), commands the watches (res / ctrl /
 * dev / account API), keeps their files (file host and profile-file sync), answers the host
 * routes, and serves the route-directions stand-in. One HTTPS server on 127.0.0.1, an ephemeral
 * port, all in memory; its certificate is made once per JVM, which is made to trust it. It stores
 * what the app sends and answers from that; the watch's side
 * (position, battery, SOS and new-SIM commands, versions, sport, the IoT list, who owns a watch)
 * is state that a run sets through the methods below, and the SMS and follow codes it "sends" are
 * kept for a run to read. The wire formats follow the protocol agreed with the app's SDK.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CloudServer {

    /** The domain the app appends to an account's number (cc + phone). */
    public static final String DOMAIN = "@vendor.example";
    /** Followers and owner a watch takes (follow_req state 5 beyond it). */
    public static final int MAX_MEMBERS = 10;
    private static final int ROUTES_TTL = 86400;
    private static final String JSON = "application/json; charset=UTF-8";
    /** System property naming the key store of this JVM's server certificate, once it is made. */
    private static final String KEY_STORE = "standin.keystore";
    private static final String STORE_PASS = "standin";

    private static CloudServer running;

    private final HttpsServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> apps = new HashMap<String, String>();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** token -> {account number, app key}. */
    private final Map<String, String[]> sessions = new HashMap<String, String[]>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> registrations = new HashMap<String, String>();
    private final Map<String, String> resets = new HashMap<String, String>();
    private final Map<String, Watch> watches = new LinkedHashMap<String, Watch>();
    /** file token -> {watch id, fn, m, r}. */
    private final Map<String, String[]> fileTokens = new HashMap<String, String[]>();
    /** receipt -> content. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** sync token -> {watch id, repo key}. */
    private final Map<String, String[]> syncTokens = new HashMap<String, String[]>();
    private int routesServed;

    // ---------------------------------------------------------------- start / stop

    /**
     * The running server of this JVM (class loader), started on first call. It points the app's
     * settings (system properties lt.host, lt.token_host, lt.down_host, lt.payment_host,
     * directions.url) at itself; set them before the SDK's CSSApi is first loaded.
     */
    public static synchronized CloudServer start() {
        if (running == null) {
            try {
                running = new CloudServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** start(), accepting the app key/secret pair (the manifest's appkey / appsecret). */
    public static synchronized CloudServer start(String appKey, String appSecret) {
        return start().registerApp(appKey, appSecret);
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    private CloudServer() throws IOException {
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        String hp = hostPort();
        System.setProperty("lt.host", hp);
        System.setProperty("lt.token_host", hp);
        System.setProperty("lt.down_host", hp);
        System.setProperty("lt.payment_host", hp);
        System.setProperty("directions.url", "https://" + hp + "/maps/api/directions/json");
    }

    /**
     * The server's TLS context. Its self-signed certificate for 127.0.0.1 is made once per JVM with
     * the JDK's keytool, and the JVM's default trust store (javax.net.ssl.trustStore) is pointed at
     * it, as a phone trusts the authority that signed the real server's certificate.
     */
    private static SSLContext tls() throws IOException {
        String path = System.getProperty(KEY_STORE);
        if (path == null) {
            File file = File.createTempFile("standin", ".p12");
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", STORE_PASS)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                int exit = keytool.waitFor();
                if (exit != 0) {
                    throw new IOException("keytool failed: " + exit);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            path = file.getPath();
            System.setProperty("javax.net.ssl.trustStore", path);
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty(KEY_STORE, path);
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, STORE_PASS.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // An engine made now sets up the JDK's TLS tables before Robolectric puts Conscrypt
            // first among the providers (their EC parameters would fail the JDK's set-up later).
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    // ---------------------------------------------------------------- what a run sets and reads

    public synchronized CloudServer registerApp(String appKey, String appSecret) {
        apps.put(appKey, appSecret);
        return this;
    }

    /** An account that exists already (as if registered); phone is cc + number, domain optional. */
    public synchronized Account addAccount(String phone, String pwd) {
        Account a = new Account(number(phone), pwd);
        accounts.put(a.number, a);
        return a;
    }

    public synchronized Account account(String phone) {
        return accounts.get(number(phone));
    }

    /** The last SMS code sent to this number (registration or password reset), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(number(phone));
    }

    /** A watch that exists, with its QR text, access key and SIM number (null: not in the IoT list). */
    public synchronized Watch addWatch(String id, String qr, String ak, String sim) {
        Watch w = new Watch(id, qr, ak, sim);
        watches.put(id, w);
        return w;
    }

    public synchronized Watch watch(String id) {
        return watches.get(id);
    }

    /** The watch is bound to this account, with the owner's relation. */
    public synchronized void setOwner(String id, String phone, String relation) {
        Watch w = watches.get(id);
        w.admin = number(phone);
        w.relations.put(w.admin, relation);
    }

    public synchronized void addFollower(String id, String phone, String relation) {
        watches.get(id).relations.put(number(phone), relation);
    }

    /** The watch confirms a bind that waited (bindNeedsConfirm); false if none waited. */
    public synchronized boolean confirmBind(String id) {
        Watch w = watches.get(id);
        if (w.pendingAdmin == null || w.admin != null) {
            return false;
        }
        w.admin = w.pendingAdmin;
        w.pendingAdmin = null;
        w.relations.put(w.admin, "");
        return true;
    }

    /** The follow code the owner received for this follower's request, or null. */
    public synchronized String followCode(String id, String followerPhone) {
        return watches.get(id).followCodes.get(number(followerPhone));
    }

    /**
     * The watch reports a position (with its battery, and an SOS / cancel / new-SIM / normal_loc
     * command when set). A fix with a command's tk answers that command. Returns its token.
     */
    public synchronized String reportFix(String id, Watch.Fix fix) {
        Watch w = watches.get(id);
        if (fix.time == 0) {
            fix.time = now();
        }
        if (fix.token == null) {
            fix.token = hex(8);
        }
        w.fixes.add(fix);
        w.fixByToken.put(fix.token, fix);
        if ("normal_loc".equals(fix.cmd) || "sos_loc".equals(fix.cmd)) {
            w.timeline.add(obj("cmd", fix.cmd, "token", fix.token, "ts", String.valueOf(fix.time),
                    "text", fix.addr == null ? "" : fix.addr));
        }
        return fix.token;
    }

    /** A safe-zone event (arrive, leave, low_bat, unk_zone_stay, unk_zone_move) at a position; returns its token. */
    public synchronized String zoneEvent(String id, String op, String desc, Watch.Fix fix) {
        String tk = reportFix(id, fix);
        watches.get(id).zoneEvents.add(obj("cb", "0:" + op + ":" + tk, "desc", desc));
        return tk;
    }

    public synchronized Watch.Command lastCommand(String id, String op) {
        return watches.get(id).lastCommand(op);
    }

    /** Uploaded content by receipt, or null. */
    public synchronized byte[] file(String receipt) {
        return files.get(receipt);
    }

    /** A file stored from the watch's side (a head image set on another phone); returns its receipt. */
    public synchronized String addFile(byte[] content) {
        String receipt = hex(16);
        files.put(receipt, content);
        return receipt;
    }

    /** How many times the host routes were asked for. */
    public synchronized int routesServed() {
        return routesServed;
    }

    /** An account; pwd and push (what bind_push_2 sent: os, ver, args; null when unbound). */
    public static final class Account {
        public final String number;
        /** The full name the app signs in with (number + domain). */
        public volatile String name;
        public volatile String pwd;
        public volatile Map<String, String> push;

        Account(String number, String pwd) {
            this.number = number;
            this.name = number + DOMAIN;
            this.pwd = pwd;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        String method;
        String path;
        String host;
        Map<String, String> params;
        byte[] body;
        String appKey;
        Account acc;

        /** The parameters without the envelope. */
        Map<String, String> args() {
            Map<String, String> m = new LinkedHashMap<String, String>(params);
            m.remove("_sign");
            m.remove("_tk");
            return m;
        }
    }

    private static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? hostPort() : host;
            r.params = Codec.parseForm(ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            synchronized (this) {
                out = route(r);
            }
        } catch (RuntimeException e) {
            out = new Reply(500, gson.toJson(obj("err", String.valueOf(e))).getBytes(Codec.UTF8), JSON);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out.body);
        }
        ex.close();
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.equals("/maps/api/directions/json")) {
            return ok(Directions.route(r.params));
        }
        if (p.equals("/routes")) {
            return routes(r);
        }
        if (p.equals("/up")) {
            return upload(r);
        }
        if (p.equals("/down")) {
            return download(r);
        }
        if (p.equals("/" + System.getProperty("lt.tk", "gen_tk"))) {
            return issueToken(r);
        }
        if (p.equals("/3rd_reg") || p.equals("/active/sms") || p.equals("/pwd_lost_2") || p.equals("/pwd_new_2")) {
            return accountPath(p.substring(1), r);
        }
        String[] seg = p.substring(1).split("/");
        boolean device = seg.length == 4 && (seg[0].equals("res") || seg[0].equals("ctrl"));
        boolean plain = seg.length == 2 && (seg[0].equals("dev") || seg[0].equals("account"));
        if (!device && !plain) {
            return status(404);
        }
        if (r.body.length > 0) {
            r.params.putAll(Codec.parseForm(new String(r.body, Codec.UTF8)));
        }
        Reply denied = checkEnvelope(r);
        if (denied != null) {
            return denied;
        }
        if (seg[0].equals("dev")) {
            return dev(seg[1], r);
        }
        if (seg[0].equals("account")) {
            return account(seg[1], r);
        }
        Watch w = related(r, seg[2]);
        if (w == null) {
            return status(400);
        }
        return seg[0].equals("res") ? res(seg[3], w, r) : ctrl(seg[3], w, r);
    }

    /** _tk must be a token this server issued, and _sign its app's signature of the request. */
    private Reply checkEnvelope(Req r) {
        String tk = r.params.get("_tk");
        String[] session = tk == null ? null : sessions.get(tk);
        if (session == null) {
            return status(401);
        }
        String url = "https://" + r.host + r.path;
        String sign = Codec.signature(r.method, url, r.args(), apps.get(session[1]));
        if (!sign.equals(r.params.get("_sign"))) {
            return status(401);
        }
        r.acc = accounts.get(session[0]);
        return r.acc == null ? status(401) : null;
    }

    // ---------------------------------------------------------------- token host

    /** POST /<lt.tk>: RC4 body {acc, pwd} -> {"token"}, 401 on bad credentials. */
    private Reply issueToken(Req r) {
        Map<String, String> p = rc4Params(r);
        if (p == null || r.appKey == null) {
            return status(401);
        }
        Account a = accounts.get(number(p.get("acc")));
        if (a == null || !a.pwd.equals(p.get("pwd"))) {
            return status(401);
        }
        String acc = p.get("acc");
        if (acc.contains("@")) {
            a.name = acc;
        }
        String tk = hex(16);
        sessions.put(tk, new String[]{a.number, r.appKey});
        return ok(obj("token", tk));
    }

    /** Registration and password reset: {"state": n}. */
    private Reply accountPath(String path, Req r) {
        Map<String, String> p = rc4Params(r);
        if (p == null) {
            return status(401);
        }
        String number = number(p.get("acc"));
        String code;
        switch (path) {
            case "3rd_reg":
                if (accounts.containsKey(number)) {
                    return state(6);
                }
                registrations.put(number, sendSms(p.containsKey("mp") ? p.get("mp") : number));
                return state(5);
            case "active/sms":
                if (accounts.containsKey(number)) {
                    return state(1);
                }
                code = registrations.get(number);
                if (code == null || !code.equals(p.get("code"))) {
                    return state(2);
                }
                registrations.remove(number);
                addAccount(number, p.get("pwd"));
                return state(0);
            case "pwd_lost_2":
                if (!accounts.containsKey(number)) {
                    return state(3);
                }
                resets.put(number, sendSms(number));
                return state(0);
            default: // pwd_new_2
                code = resets.get(number);
                if (code == null) {
                    return state(1);
                }
                if (!code.equals(p.get("val"))) {
                    return state(2);
                }
                resets.remove(number);
                accounts.get(number).pwd = p.get("new_pwd");
                return state(0);
        }
    }

    /** The form inside an RC4 body {"key","data"} (or a plain form body); null for an unknown app. */
    private Map<String, String> rc4Params(Req r) {
        String text = new String(r.body, Codec.UTF8).trim();
        if (!text.startsWith("{")) {
            return Codec.parseForm(text);
        }
        try {
            JsonObject o = gson.fromJson(text, JsonObject.class);
            r.appKey = o.get("key").getAsString();
            String secret = apps.get(r.appKey);
            if (secret == null) {
                return null;
            }
            byte[] plain = Codec.rc4(secret.getBytes(Codec.UTF8), Codec.unhex(o.get("data").getAsString()));
            return Codec.parseForm(new String(plain, Codec.UTF8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String sendSms(String phone) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(number(phone), code);
        return code;
    }

    /** GET /routes: the host-ports list, every service on this server's host and port. */
    private Reply routes(Req r) {
        routesServed++;
        String host = r.host.contains(":") ? r.host.substring(0, r.host.lastIndexOf(':')) : r.host;
        List<Integer> ports = Collections.singletonList(port());
        Map<String, Object> hp = new LinkedHashMap<String, Object>();
        hp.put("api", obj("host", host, "ports", ports, "ttl", ROUTES_TTL));
        hp.put("sso", obj("host", host, "ports", ports, "ttl", ROUTES_TTL));
        hp.put("file", obj("host", host, "ports", ports, "ttl", ROUTES_TTL));
        hp.put("pay", obj("host", r.host, "ports", ports, "ttl", ROUTES_TTL));
        hp.put("direct_push", obj("host", host, "ports", ports, "ttl", ROUTES_TTL));
        return ok(Collections.singletonList(hp));
    }

    // ---------------------------------------------------------------- account/{op}

    private Reply account(String op, Req r) {
        switch (op) {
            case "token":
                return ok(obj("token", r.params.get("_tk")));
            case "bind_push_2":
                r.acc.push = r.args();
                return ok(obj());
            case "unbind_push":
                r.acc.push = null;
                return ok(obj());
            default:
                return status(400);
        }
    }

    // ---------------------------------------------------------------- dev/{op}

    private Reply dev(String op, Req r) {
        String me = r.acc.number;
        Map<String, String> p = r.params;
        Watch w;
        switch (op) {
            case "list": {
                List<Object> list = new ArrayList<Object>();
                for (Watch x : watches.values()) {
                    if (x.relations.containsKey(me)) {
                        list.add(obj("id", x.id, "p", me.equals(x.admin) ? "1" : "0"));
                    }
                }
                return ok(list);
            }
            case "bind":
            case "bind_pid":
                return bind(p.containsKey("code") ? byQr(p.get("code")) : byPid(p), me);
            case "verify_iot":
                w = p.containsKey("qr") ? byQr(p.get("qr")) : byPid(p);
                if (w == null) {
                    return ok(obj("state", 2, "no", ""));
                }
                if (w.sim == null || w.sim.isEmpty()) {
                    return ok(obj("state", 0, "no", ""));
                }
                return ok(obj("state", 1, "no", w.sim));
            case "patch_tid":
                w = p.containsKey("qr") ? byQr(p.get("qr")) : byPid(p);
                if (w == null || isEmpty(p.get("no"))) {
                    return status(400);
                }
                w.sim = p.get("no");
                w.mcc = p.get("mcc");
                w.mnc = p.get("mnc");
                Watch.Fix last = latest(w);
                if (last != null && "new_sim_loc".equals(last.cmd)) {
                    last.cmd = null; // the new SIM's number is known now
                }
                return ok(obj());
            case "follow_req":
                return followReq(p.containsKey("code") ? byQr(p.get("code")) : byPid(p), r.acc);
            case "check_follow_val_code":
                w = watches.get(p.get("id"));
                if (w == null) {
                    return status(400);
                }
                String code = w.followCodes.get(me);
                if (code == null || !code.equals(p.get("val")) || !number(p.get("account")).equals(w.admin)) {
                    return ok(obj("state", "5"));
                }
                w.followCodes.remove(me);
                w.relations.put(me, "");
                return ok(obj("state", "0"));
            case "qr_review":
                w = related(r, p.get("id"));
                return w == null ? status(400) : ok(obj("qr", w.qr, "ak", w.ak));
            case "members":
                w = related(r, p.get("id"));
                return w == null ? status(400) : members(w, me);
            case "alias":
                w = related(r, p.get("id"));
                if (w == null) {
                    return status(400);
                }
                w.relations.put(me, p.get("alias"));
                return ok(obj());
            case "unbind":
                w = related(r, p.get("id"));
                if (w == null) {
                    return status(400);
                }
                if (me.equals(w.admin)) {
                    w.admin = null;
                    w.relations.clear();
                    w.followCodes.clear();
                } else {
                    w.relations.remove(me);
                }
                return ok(obj());
            case "profile": {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                for (String id : String.valueOf(p.get("params")).split(",")) {
                    w = related(r, id);
                    if (w != null) {
                        out.put(id, obj("cmd_s", w.smsMode ? 0 : 1, "tel", w.sim == null ? "" : w.sim));
                    }
                }
                return ok(out);
            }
            case "dev_alias":
                w = related(r, p.get("pid"));
                if (w == null) {
                    return status(400);
                }
                if (!me.equals(w.admin)) {
                    return ok(obj("state", "3"));
                }
                w.name = p.get("alias");
                return ok(obj("state", "0"));
            case "set_lang":
                w = related(r, p.get("pid"));
                if (w == null) {
                    return status(400);
                }
                w.lang = p.get("lang");
                return ok(obj("state", "0"));
            case "report_plain_sms":
                w = related(r, p.get("pid"));
                if (w == null) {
                    return status(400);
                }
                command(w, op, r, p.get("token"));
                return ok(obj());
            default:
                return status(400);
        }
    }

    /** bind / bind_pid: {"id","state"}: 0 bound, 1 waits for the watch, 2 unknown, 3 has an owner; no state: yours already. */
    private Reply bind(Watch w, String me) {
        if (w == null) {
            return ok(obj("id", "", "state", "2"));
        }
        if (me.equals(w.admin)) {
            return ok(obj("id", w.id));
        }
        if (w.admin != null) {
            return ok(obj("id", w.id, "state", "3"));
        }
        if (w.bindNeedsConfirm) {
            w.pendingAdmin = me;
            return ok(obj("id", w.id, "state", "1"));
        }
        w.admin = me;
        w.relations.put(me, w.relations.containsKey(me) ? w.relations.get(me) : "");
        return ok(obj("id", w.id, "state", "0"));
    }

    /** follow_req: a code goes to the owner (kept in followCodes and on the timeline). */
    private Reply followReq(Watch w, Account me) {
        if (w == null) {
            return ok(obj("state", "2"));
        }
        if (w.admin == null) {
            return ok(obj("state", "3", "id", w.id));
        }
        if (me.number.equals(w.admin)) {
            return ok(obj("state", "4", "id", w.id));
        }
        if (w.relations.containsKey(me.number)) {
            return ok(obj("state", "8", "id", w.id));
        }
        if (w.relations.size() >= MAX_MEMBERS) {
            return ok(obj("state", "5", "id", w.id));
        }
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        w.followCodes.put(me.number, code);
        w.timeline.add(obj("cmd", "follow_code", "ts", String.valueOf(now()), "text", me.name + " " + code));
        return ok(obj("state", "0", "id", w.id, "account", name(w.admin)));
    }

    private Reply members(Watch w, String me) {
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, String> e : w.relations.entrySet()) {
            list.put(name(e.getKey()), e.getValue());
        }
        return ok(obj("me", name(me), "primary", w.admin == null ? "" : name(w.admin), "list", list,
                "cus_wl", w.whiteList, "invitation", new ArrayList<Object>()));
    }

    // ---------------------------------------------------------------- res/pt33/{id}/{op}

    private Reply res(String op, Watch w, Req r) {
        Map<String, String> p = r.params;
        switch (op) {
            case "gps_loc": {
                Watch.Fix f = p.containsKey("token") ? w.fixByToken.get(p.get("token")) : latest(w);
                return ok(f == null ? obj() : f.toJson());
            }
            case "exercise":
                return ok(obj("state", w.sportState, "ts", w.sportTs, "calorie", w.sportCalorie,
                        "distance", w.sportDistance, "time", w.sportTime));
            case "gps_history": {
                long begin = parseTime(p.get("begin"));
                long end = parseTime(p.get("end"));
                if (begin < 0 || end < 0) {
                    return status(400);
                }
                List<Watch.Fix> sorted = new ArrayList<Watch.Fix>(w.fixes);
                Collections.sort(sorted, Comparator.comparingLong(f -> f.time));
                List<Object> out = new ArrayList<Object>();
                for (Watch.Fix f : sorted) {
                    if (f.time >= begin && f.time <= end) {
                        out.add(obj("timestamp", f.time, "longitude", f.lng, "latitude", f.lat, "from", f.from, "addr", f.addr));
                    }
                }
                return ok(out);
            }
            case "tk_sn":
                return ok(obj("tk_sn", command(w, op, r, hex(4)).tk));
            case "sz_events":
                return ok(w.zoneEvents);
            case "timeline": {
                int size = w.timeline.size();
                int start = (int) Math.max(0, Math.min(size, parseLong(p.get("start"))));
                return ok(obj("end", size, "list", new ArrayList<Object>(w.timeline.subList(start, size))));
            }
            case "info":
                return ok(obj("qsc_ver", w.qscVer, "wifi_ver", w.wifiVer));
            case "monitoring":
                return ok(obj("moni_state", w.monitoring ? 0 : 1));
            case "seczone": {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                for (Map.Entry<Integer, Map<String, Object>> e : w.zones.entrySet()) {
                    out.put(String.valueOf(e.getKey()), obj("p", e.getValue()));
                }
                return ok(out);
            }
            case "file_tk": {
                String tk = hex(16);
                fileTokens.put(tk, new String[]{w.id, p.get("fn"), p.get("m"), p.get("r")});
                return ok(obj("tk", tk));
            }
            default:
                return status(400);
        }
    }

    // ---------------------------------------------------------------- ctrl/pt33/{id}/{op}

    private static final String[] ZONE_TEXT = {"addr", "alias"};
    private static final String[] ZONE_INT = {"days", "in_ts", "out_ts", "radius"};
    private static final String[] ZONE_REAL = {"latitude", "longitude"};

    private Reply ctrl(String op, Watch w, Req r) {
        Map<String, String> p = r.params;
        switch (op) {
            case "normal_loc":
            case "cancel_sos":
            case "shutdown":
                return ok(obj("na", "0", "tk", command(w, op, r, null).tk));
            case "hello_lt":
                return ok(obj("tk", command(w, op, r, null).tk));
            case "sleep_mode":
                if (w.noBalance) {
                    return ok(obj("na", "1", "tk", "", "op", op, "arr", "1"));
                }
                return ok(obj("na", "0", "tk", command(w, op, r, null).tk, "op", op, "arr", "0"));
            case "cus_wl_multi":
                command(w, op, r, null);
                for (String item : String.valueOf(p.get("params")).split("\\|")) {
                    String[] f = item.split(",", 3);
                    if (f.length == 3 && f[0].equals("1")) {
                        w.whiteList.remove(f[1]);
                    } else if (f.length == 3 && f[0].equals("2")) {
                        w.whiteList.put(f[1], f[2]);
                    }
                }
                return ok(obj());
            case "seczone":
                return zone(w, r);
            case "syncto_req": {
                String key = repoKey(p.get("repo"), p.get("share"), r.acc.number);
                String tk = hex(16);
                syncTokens.put(tk, new String[]{w.id, key});
                byte[] stored = w.repos.get(key);
                return ok(obj("tk", tk, "bs", "0", "r", "", "md5", stored == null ? "" : Codec.md5(stored)));
            }
            case "syncto_done": {
                String[] t = syncTokens.remove(String.valueOf(p.get("token")));
                if (t == null || !t[0].equals(w.id)) {
                    return status(400);
                }
                byte[] old = w.repos.containsKey(t[1]) ? w.repos.get(t[1]) : new byte[0];
                byte[] asm = Base64.getMimeDecoder().decode(p.containsKey("fs") ? p.get("fs") : "");
                long ts = now();
                w.repos.put(t[1], Codec.applyAsm(old, asm, 0));
                w.repoTs.put(t[1], ts);
                return ok(obj("ts", String.valueOf(ts)));
            }
            case "syncfrom_req": {
                byte[] stored = w.repos.get(repoKey(p.get("repo"), p.get("share"), r.acc.number));
                String fs = stored == null ? ""
                        : Base64.getEncoder().encodeToString(Codec.produceAsm(stored, (int) parseLong(p.get("bs")), p.get("r")));
                return ok(obj("repo", p.get("repo"), "fs", fs));
            }
            default:
                return status(400);
        }
    }

    /** seczone: op 0 add, 1 delete (id), 2 update (id) with the zone fields. */
    private Reply zone(Watch w, Req r) {
        Map<String, String> p = r.params;
        String op = String.valueOf(p.get("op"));
        Map<String, Object> zone;
        int id;
        if (op.equals("0")) {
            // Zone ids are unique across all watches, as the app's local store keys zones by id alone.
            id = 1;
            for (Watch any : watches.values()) {
                id = any.zones.isEmpty() ? id : Math.max(id, any.zones.lastKey() + 1);
            }
            zone = obj("addr", "", "alias", "", "days", 0, "in_ts", 0, "out_ts", 0, "latitude", 0.0, "longitude", 0.0, "radius", 0);
        } else if (op.equals("1") || op.equals("2")) {
            id = (int) parseLong(p.get("id"));
            zone = w.zones.get(id);
            if (zone == null) {
                return status(400);
            }
        } else {
            return status(400);
        }
        command(w, "seczone", r, null);
        if (op.equals("1")) {
            w.zones.remove(id);
            return ok(obj("id", id));
        }
        for (String k : ZONE_TEXT) {
            if (p.containsKey(k)) {
                zone.put(k, p.get(k));
            }
        }
        for (String k : ZONE_INT) {
            if (p.containsKey(k)) {
                zone.put(k, (int) parseLong(p.get(k)));
            }
        }
        for (String k : ZONE_REAL) {
            if (p.containsKey(k)) {
                zone.put(k, parseDouble(p.get(k)));
            }
        }
        w.zones.put(id, zone);
        return ok(obj("id", id));
    }

    // ---------------------------------------------------------------- file host

    /** POST /up?tk=T raw bytes -> {"r": receipt}. */
    private Reply upload(Req r) {
        String[] t = fileTokens.remove(String.valueOf(r.params.get("tk")));
        if (t == null || !"0".equals(t[2])) {
            return status(403);
        }
        String receipt = hex(16);
        files.put(receipt, r.body);
        watches.get(t[0]).uploads.put(t[1], receipt);
        return ok(obj("r", receipt));
    }

    /** GET /down?tk=T&r=R -> the bytes, or 404. */
    private Reply download(Req r) {
        String[] t = fileTokens.remove(String.valueOf(r.params.get("tk")));
        if (t == null || !"1".equals(t[2])) {
            return status(403);
        }
        byte[] content = files.get(r.params.containsKey("r") ? r.params.get("r") : t[3]);
        return content == null ? status(404) : new Reply(200, content, "application/octet-stream");
    }

    // ---------------------------------------------------------------- helpers

    private Watch related(Req r, String id) {
        Watch w = id == null ? null : watches.get(id);
        return w != null && w.relations.containsKey(r.acc.number) ? w : null;
    }

    private Watch byQr(String qr) {
        for (Watch w : watches.values()) {
            if (w.qr != null && w.qr.equals(qr)) {
                return w;
            }
        }
        return null;
    }

    private Watch byPid(Map<String, String> p) {
        Watch w = watches.get(String.valueOf(p.get("pid")));
        return w != null && w.ak != null && w.ak.equals(p.get("ak")) ? w : null;
    }

    private Watch.Command command(Watch w, String op, Req r, String tk) {
        Watch.Command c = new Watch.Command(op, tk == null ? hex(8) : tk, r.args(), now());
        w.commands.add(c);
        return c;
    }

    private static Watch.Fix latest(Watch w) {
        Watch.Fix last = null;
        for (Watch.Fix f : w.fixes) {
            if (last == null || f.time >= last.time) {
                last = f;
            }
        }
        return last;
    }

    private static String repoKey(String repo, String share, String number) {
        return "1".equals(share) ? repo : repo + "#" + number;
    }

    private String name(String number) {
        Account a = accounts.get(number);
        return a == null ? number + DOMAIN : a.name;
    }

    /** The account number: the part before '@'. */
    static String number(String acc) {
        if (acc == null) {
            return "";
        }
        int at = acc.indexOf('@');
        return (at < 0 ? acc : acc.substring(0, at)).trim();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Codec.hex(b);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Unix seconds, or yyyy-MM-dd'T'HH:mm:ss / yyyy-MM-dd HH:mm:ss / yyyy-MM-dd in local time; -1 if neither. */
    private static long parseTime(String s) {
        if (s == null) {
            return -1;
        }
        if (s.matches("\\d+")) {
            return Long.parseLong(s);
        }
        for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(s).getTime() / 1000;
            } catch (ParseException ignored) {
                // next format
            }
        }
        return -1;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private Reply ok(Object body) {
        return new Reply(200, gson.toJson(body).getBytes(Codec.UTF8), JSON);
    }

    private Reply state(int state) {
        return ok(obj("state", state));
    }

    private Reply status(int code) {
        return new Reply(code, gson.toJson(obj("code", code)).getBytes(Codec.UTF8), JSON);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
