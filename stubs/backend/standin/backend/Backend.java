// Stand-in for the project's backend API server (the service behind core/network/Api.kt, base
// https://{domain}/Api/), plus the two outside pieces the start-up routing reaches before it:
// the remote database's domain list (GET {dbUrl}/servers.json, read by the Realtime Database
// stand-in) and the internet probe (an HTTP proxy on loopback answering the captive-portal check).
// Everything listens on 127.0.0.1 only; nothing goes to a public host.
//
// start() (idempotent per JVM, ephemeral ports) sets, before the app builds its HTTP clients:
//   javax.net.ssl.trustStore / trustStorePassword / trustStoreType  -> trust store with our certificate
//   http.proxyHost / http.proxyPort, https.proxyHost / https.proxyPort -> our loopback proxy
//     (loopback stays direct through the default http.nonProxyHosts; the proxy refuses CONNECT, so
//     the https probes and any other outside host fail instead of leaving the machine)
//   remoteconfig.cfg_x9k4m2v7 -> base64 of dbUrl (the code base64-decodes that remote-config value)
// The self-signed certificate (CN=localhost, SAN dns:localhost, ip:127.0.0.1) is made by the JDK's
// keytool on first start in the folder of system property standin.dir (default target/standin).
// Options (system properties read at start, also switchable later): standin.noInternet=true (proxy
// drops every connection: probe fails), standin.noDomain=true (servers.json lists a domain where
// nothing listens and HealthCheck drops the connection).
//
// Seed data (see State):
//   demo account  demo@example.com / demo1234, subscriptions 101 (Monthly, gate googlepay, product
//                 monthly_unlimited, Germany) and 102 (Trial, gate card, Netherlands, Xray)
//   guest key     ss://Y2hhY2hhMjAtaWV0Zi1wb2x5MTMwNTpndWVzdC1rZXktc2VjcmV0@127.0.0.1:8388#sub103
//                 (subscription 103, Trial, Finland)
//   plans         1 Monthly 4.99 $ (products monthly_unlimited / monthly_asia), 2 Annual 39.99 $
//                 (annual_unlimited / annual_asia), both unlimited (500 GB fair use), 3 Trial 0.99 $,
//                 50 GB (m_t); 1 and 2 are offered
//                 as main plans; product ids per location type 1 Europe / 2 Asia
//   locations     type 1 Europe: de, nl (Xray), fi; type 2 Asia: sg, jp (Xray)
//   settings      supportLink, ChangeServerIsDisabled=false, ChangeLocationIsDisabled=false,
//                 DefaultServerLocation=de; FAQ: three entries in English (lang 1) and Russian (lang 0)
// Access tokens last 30 days (setTokenLifetime), refresh tokens are single-use (GetNewToken).
// Requests to protected endpoints without a valid, unexpired token get HTTP 401.
// Codes and new passwords "e-mailed" by RegisterByEmail / ResetPassword are kept per address
// (lastEmailedCode).
package standin.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PASSWORD = "demo1234";
    public static final String GUEST_KEY = State.GUEST_KEY;

    private static final String PASS = "changeit";
    private static final String CAPTIVE_SUCCESS =
            "<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>";
    private static Backend running;

    public final int port;
    public final int proxyPort;
    /** The API domain as the app stores it: "localhost:PORT". */
    public final String domain;
    /** The remote database URL given to the app through remote config. */
    public final String dbUrl;

    private final State state;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final ExecutorService pool;
    private final int deadPort;
    private volatile boolean internet = !Boolean.getBoolean("standin.noInternet");
    private volatile boolean domainAnswers = !Boolean.getBoolean("standin.noDomain");

    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        Backend b = start();
        System.out.println("backend stand-in: https://" + b.domain + "/Api/  db: " + b.dbUrl
                + "  proxy: 127.0.0.1:" + b.proxyPort
                + "  trust store: " + System.getProperty("javax.net.ssl.trustStore"));
    }

    private Backend() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try (ServerSocket s = new ServerSocket(0, 1, loopback)) {
            deadPort = s.getLocalPort();
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        port = server.getAddress().getPort();
        domain = "localhost:" + port;
        dbUrl = "https://" + domain + "/rtdb";
        state = new State(domain);
        proxy = new ServerSocket(0, 50, loopback);
        proxyPort = proxy.getLocalPort();
        server.start();
        Thread t = new Thread(this::proxyLoop, "backend-standin-proxy");
        t.setDaemon(true);
        t.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxyPort));
        System.setProperty("remoteconfig.cfg_x9k4m2v7",
                Base64.getEncoder().encodeToString(dbUrl.getBytes(StandardCharsets.UTF_8)));
    }

    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    // ---- state for tests ----

    /** The last registration code or new password e-mailed to this address, or null. */
    public String lastEmailedCode(String email) {
        synchronized (state) {
            return state.mailbox.get(State.norm(email));
        }
    }

    public boolean accountExists(String email) {
        synchronized (state) {
            return state.accounts.containsKey(State.norm(email));
        }
    }

    /** Purchases recorded by GoogleSubscribeCallback: user, productId, purchaseToken, signature, oldSubsId, subId. */
    public List<Map<String, Object>> purchases() {
        synchronized (state) {
            return new ArrayList<>(state.purchases);
        }
    }

    /** Subscriptions of the account of this e-mail or login key: id, customName, planId, ended, location. */
    public List<Map<String, Object>> subscriptions(String emailOrKey) {
        synchronized (state) {
            State.Account a = state.accounts.get(State.norm(emailOrKey));
            if (a == null) a = state.keyAccounts.get(emailOrKey);
            List<Map<String, Object>> list = new ArrayList<>();
            if (a == null) return list;
            for (State.Sub s : a.subs) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", s.id);
                m.put("customName", s.customName);
                m.put("planId", s.plan.id());
                m.put("ended", s.end != null);
                m.put("location", s.loc.code());
                list.add(m);
            }
            return list;
        }
    }

    /** Creates an e-mail account (password DEMO_PASSWORD, one Monthly card subscription) and returns its e-mail. */
    public String newAccount() {
        synchronized (state) {
            return state.newTestAccount();
        }
    }

    /** Creates a new guest key (a subscription of the given plan in the first location) and returns it. */
    public String newGuestKey(int planId) {
        synchronized (state) {
            return state.newGuestKey(planId);
        }
    }

    /** Remaining traffic (GB) that SubTraffic reports for a subscription; 0 means used up. */
    public void setTraffic(int subId, int amount) {
        synchronized (state) {
            state.subs.get(subId).traffic = amount;
        }
    }

    public void setSetting(String key, String value) {
        synchronized (state) {
            state.settings.put(key, value);
        }
    }

    /** Lifetime of access tokens issued from now on (10 days or less makes the app refresh at start). */
    public void setTokenLifetime(Duration lifetime) {
        synchronized (state) {
            state.tokenLifetime = lifetime;
        }
    }

    /** Makes every access token issued so far expire now (refresh tokens stay valid). */
    public void expireTokens() {
        synchronized (state) {
            state.expireTokens();
        }
    }

    /** false: the probe proxy drops every connection (no internet). */
    public void setInternet(boolean on) {
        internet = on;
    }

    /** false: servers.json lists a domain where nothing listens, and HealthCheck drops the connection. */
    public void setDomainAnswers(boolean on) {
        domainAnswers = on;
    }

    // ---- HTTPS: API, remote database, icons ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/rtdb/") && path.endsWith(".json")) {
                send(ex, 200, "application/json", database(path.substring(5, path.length() - 5)));
            } else if (path.startsWith("/Icons/")) {
                send(ex, 200, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\">"
                        + "<circle cx=\"12\" cy=\"12\" r=\"11\" fill=\"#3a7bd5\"/></svg>");
            } else if (path.startsWith("/Api/")) {
                String name = path.substring(5);
                if (name.equals("HealthCheck") && !domainAnswers) {
                    return; // dropped: the client sees a failed request
                }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
                State.Reply r;
                synchronized (state) {
                    r = state.call(name, query(ex.getRequestURI().getRawQuery()), body, token);
                }
                send(ex, r.status(), r.type(), r.body());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String database(String path) {
        String listed = domainAnswers ? domain : "localhost:" + deadPort;
        Object node = Map.of("servers", List.of(Map.of("domain", listed)));
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            if (node instanceof Map) node = ((Map<?, ?>) node).get(seg);
            else if (node instanceof List && seg.matches("\\d+") && Integer.parseInt(seg) < ((List<?>) node).size())
                node = ((List<?>) node).get(Integer.parseInt(seg));
            else node = null;
        }
        return new Gson().toJson(node);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        }
    }

    // ---- internet probe proxy ----

    private void proxyLoop() {
        while (!proxy.isClosed()) {
            try {
                Socket s = proxy.accept();
                pool.execute(() -> proxyServe(s));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) { // pool shut down
                return;
            }
        }
    }

    private void proxyServe(Socket s) {
        try (s) {
            if (!internet) return; // refused: closed without an answer
            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = r.readLine();
            if (line == null) return;
            for (String h = r.readLine(); h != null && !h.isEmpty(); h = r.readLine()) {
                // headers skipped
            }
            String[] p = line.split(" ");
            boolean probe = p.length > 1 && p[0].equals("GET") && p[1].endsWith("/hotspot-detect.html");
            String body = probe ? CAPTIVE_SUCCESS : "";
            String head = "HTTP/1.1 " + (probe ? "200 OK" : "403 Forbidden") + "\r\nContent-Type: text/html\r\n"
                    + "Content-Length: " + body.length() + "\r\nConnection: close\r\n\r\n";
            OutputStream o = s.getOutputStream();
            o.write((head + body).getBytes(StandardCharsets.ISO_8859_1));
            o.flush();
        } catch (IOException ignored) {
        }
    }

    // ---- TLS ----

    private static SSLContext tls() throws Exception {
        Path dir = Paths.get(System.getProperty("standin.dir", "target/standin")).toAbsolutePath();
        Files.createDirectories(dir);
        Path keys = dir.resolve("backend-keys.p12");
        Path trust = dir.resolve("backend-trust.p12");
        try (FileChannel ch = FileChannel.open(dir.resolve("backend.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock ignored = ch.lock()) {
            if (!Files.exists(keys) || !Files.exists(trust)) {
                Path cert = dir.resolve("backend.crt");
                Files.deleteIfExists(keys);
                Files.deleteIfExists(trust);
                keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                        "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
                keytool("-exportcert", "-rfc", "-alias", "backend", "-file", cert.toString(),
                        "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", PASS);
                keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                        "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASS);
            }
        }
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }
}
