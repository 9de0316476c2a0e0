// Stand-in for the project's backend API server: the in-memory state and the endpoints of
// core/network/Api.kt (accounts, tokens, guest keys, subscriptions, plans, locations, purchases,
// FAQ, settings). Every answer is the ResponseWrapper shape {"data": ..., "error": "..."}: a
// non-null error means failure; protected endpoints answer HTTP 401 without a valid token.
// Errors the app tells apart by code (a wrong e-mail code, an unknown user on ResetPassword) are sent
// as that ErrorType number; RequestResult.Error takes a numeric error text as its errorCode.
// Unlimited plans are marked isUnlimited and still report a data limit (a fair-use figure,
// FAIR_USE_GB) and the remaining traffic counted from it, as limited plans do.
// The seed data is listed at the top of Backend.java. Callers hold the lock on this object.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves each endpoint from in-memory maps through call(), which answers the open endpoints
 * (login, registration, key lookups, catalogue) first, then requires a live, unexpired session
 * token, then handles account-level endpoints, and finally resolves a subscription owned by the
 * caller from the userSubId, id or oldSubId query value for the rest. issue() pairs every new
 * session token with a refresh token, and GetNewToken removes the refresh token it is given, so
 * each one works once. A Sub can sit in several accounts' lists, but only its owner's DeleteUser
 * removes it everywhere. Purchases are remembered by purchase token, so repeating a token returns
 * the subscription it created.
 */
final class State {

    static final String GUEST_SECRET = "guest-key-secret";
    static final String GUEST_KEY = "ss://Y2hhY2hhMjAtaWV0Zi1wb2x5MTMwNTpndWVzdC1rZXktc2VjcmV0@127.0.0.1:8388#sub103";
    private static final String JSON = "application/json";
    static final int FAIR_USE_GB = 500; // an unlimited plan's data limit, counted like any other
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter EXPIRES =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'.0000000Z'").withZone(ZoneOffset.UTC);

    record Reply(int status, String type, String body) {}

    record Plan(int id, String name, double sum, int months, int dataLimit, boolean unlimited, boolean main,
                boolean highlighted, Map<Integer, String> products) {}

    record Location(String code, String region, String name, int type, boolean xray, int servers, float load,
                    boolean recommended) {}

    record Session(Account account, Instant expires) {}

    static final class Account {
        final String id = UUID.randomUUID().toString();
        int paperUserId;
        String email;
        String password;
        String name;
        final List<Sub> subs = new ArrayList<>();
    }

    static final class Sub {
        int id;
        Account owner;
        Plan plan;
        Location loc;
        String gate;
        String customName;
        String productId;
        String secret;
        int server = 1;
        int traffic;
        int transfers = 3;
        LocalDateTime start;
        LocalDateTime next;
        LocalDateTime end;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>(); // by lower-case e-mail
    final Map<String, Account> keyAccounts = new HashMap<>(); // logins by key, by key
    final Map<Integer, Sub> subs = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Account> refreshTokens = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    final Map<String, String> mailbox = new HashMap<>();
    final List<Map<String, Object>> purchases = new ArrayList<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    Duration tokenLifetime = Duration.ofDays(30);

    private final List<Plan> plans = List.of(
            new Plan(1, "Monthly", 4.99, 1, FAIR_USE_GB, true, true, false,
                    Map.of(1, "monthly_unlimited", 2, "monthly_asia")),
            new Plan(2, "Annual", 39.99, 12, FAIR_USE_GB, true, true, true,
                    Map.of(1, "annual_unlimited", 2, "annual_asia")),
            new Plan(3, "Trial", 0.99, 1, 50, false, false, false, Map.of(1, "m_t")));
    private final List<Location> locations = List.of(
            new Location("de", "EU", "Germany", 1, false, 3, 35f, true),
            new Location("nl", "EU", "Netherlands", 1, true, 2, 60f, false),
            new Location("fi", "EU", "Finland", 1, false, 2, 20f, false),
            new Location("sg", "AS", "Singapore", 2, false, 2, 40f, true),
            new Location("jp", "AS", "Japan", 2, true, 1, 75f, false));
    private final Map<Integer, String[]> locationTypes = Map.of(
            1, new String[] {"Europe", "Germany, Netherlands, Finland"},
            2, new String[] {"Asia", "Singapore, Japan"});
    private final List<Map<String, Object>> banners = List.of(Map.of("bannerId", "1", "actionType", 2,
            "text", "12 months for the price of 8", "buttonText", "Choose", "imageUrl", "", "entityId", 2));
    private final List<List<String>> faqEn = List.of(
            List.of("How do I connect?", "Choose a subscription on the main screen and press Connect."),
            List.of("How do I change the server location?", "Open the subscription and choose Change location."),
            List.of("How do I cancel a subscription?", "Open the subscription details and press Cancel."));
    private final List<List<String>> faqRu = List.of(
            List.of("Как подключиться?", "Выберите подписку на главном экране и нажмите «Подключить»."),
            List.of("Как сменить локацию сервера?", "Откройте подписку и выберите «Сменить локацию»."),
            List.of("Как отменить подписку?", "Откройте подробности подписки и нажмите «Отменить»."));

    private final String domain;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private int nextSubId = 100;
    private int nextUserId = 1000;

    State(String domain) {
        this.domain = domain;
        settings.put("supportLink", "mailto:support@example.com");
        settings.put("ChangeServerIsDisabled", "false");
        settings.put("ChangeLocationIsDisabled", "false");
        settings.put("DefaultServerLocation", "de");
        Account demo = newAccount(Backend.DEMO_EMAIL);
        demo.password = Backend.DEMO_PASSWORD;
        demo.name = "Demo";
        newSub(demo, plans.get(0), locations.get(0), "googlepay");
        newSub(demo, plans.get(2), locations.get(1), "card");
        Account guest = new Account();
        guest.paperUserId = ++nextUserId;
        guest.name = "Guest";
        newSub(guest, plans.get(2), locations.get(2), "key").secret = GUEST_SECRET;
        keyAccounts.put(GUEST_KEY, guest);
    }

    Reply call(String name, Map<String, String> q, String body, String token) {
        int lang = "0".equals(q.get("lang")) ? 0 : 1;
        JsonObject b = json(body);
        switch (name) {
            case "HealthCheck":
                return ok("ok");
            case "GetToken": {
                Account a = accounts.get(norm(str(b, "Login")));
                if (a == null) return error("User not found");
                if (a.password == null || !a.password.equals(str(b, "pass"))) return error("Incorrect password");
                return ok(issue(a));
            }
            case "GetTokenByKey": {
                String key = str(b, "Key").trim();
                Sub s = byKey(key);
                if (s == null) return error("Key not found");
                return ok(issue(keyAccounts.computeIfAbsent(key, k -> keyAccount(s))));
            }
            case "GetNewToken": {
                Account a = refreshTokens.remove(q.getOrDefault("refreshToken", ""));
                if (a == null || !live(a)) return error("Invalid refresh token");
                return ok(issue(a));
            }
            case "RegisterByEmail": {
                String email = norm(q.get("email"));
                if (!email.matches("[^@\\s]+@[^@\\s]+")) return error("Invalid e-mail");
                Account a = accounts.get(email);
                if (a != null && a.password != null) return error("User already exists");
                String code = String.format("%06d", random.nextInt(1_000_000));
                pendingCodes.put(email, code);
                mailbox.put(email, code);
                return ok(true);
            }
            case "ConfirmEmail": {
                String email = norm(str(b, "email"));
                String code = pendingCodes.get(email);
                if (code == null || !code.equals(str(b, "code").trim())) return error("8"); // the app reads a numeric error as its ErrorType code (INCORRECT_ACTIVATION_CODE)
                pendingCodes.remove(email);
                Account a = accounts.get(email);
                return ok(issue(a != null ? a : newAccount(email)));
            }
            case "ResetPassword": {
                String email = norm(q.get("email"));
                Account a = accounts.get(email);
                if (a == null) return error("1"); // ErrorType.USER_NOT_FOUND
                a.password = hex(4);
                mailbox.put(email, a.password);
                return ok(true);
            }
            case "GetFaq": {
                List<Map<String, Object>> faqs = new ArrayList<>();
                for (List<String> f : lang == 0 ? faqRu : faqEn) faqs.add(Map.of("question", f.get(0), "answer", f.get(1)));
                return ok(Map.of("faqs", faqs));
            }
            case "GetSettings": {
                List<Map<String, Object>> list = new ArrayList<>();
                int id = 0;
                for (Map.Entry<String, String> e : settings.entrySet()) {
                    String v = e.getValue();
                    list.add(Map.of("id", ++id, "key", e.getKey(), "value", v,
                            "type", v.equals("true") || v.equals("false") ? 1 : 0));
                }
                return ok(list);
            }
            case "GetServerLocations": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int type = 1; type <= locationTypes.size(); type++) {
                    String[] t = locationTypes.get(type);
                    list.add(Map.of("serverLocationType", type, "title", t[0], "description", t[1]));
                }
                return ok(list);
            }
            case "GetAllSubscriptionsAndroid": {
                List<Object> main = new ArrayList<>();
                List<Object> all = new ArrayList<>();
                for (Plan p : plans) {
                    if (p.main()) main.add(planItem(p));
                    all.add(planItem(p));
                }
                return ok(Map.of("mainSubs", main, "allSubs", all));
            }
            case "Endpoint/GetKey": {
                Sub s = bySecret(q.get("payload"));
                if (s == null) return new Reply(404, "text/plain", "unknown key");
                return "1".equals(q.get("type")) ? new Reply(200, JSON, xrayJson(s)) : new Reply(200, "text/plain", encodedKey(s));
            }
            default:
                if (name.startsWith("Key/")) {
                    Sub s = bySecret(name.substring(4));
                    return s == null ? new Reply(404, "text/plain", "unknown key") : new Reply(200, "text/plain", encodedKey(s));
                }
        }

        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires().isBefore(Instant.now()) || !live(session.account())) {
            return new Reply(401, JSON, gson.toJson(Map.of("error", "Unauthorized")));
        }
        Account a = session.account();
        Sub s = own(a, q.containsKey("userSubId") ? q.get("userSubId") : q.containsKey("id") ? q.get("id") : q.get("oldSubId"));
        switch (name) {
            case "SetPassword": {
                if (a.email == null) return error("This account has no e-mail");
                String pass = str(b, "pass");
                if (pass.length() < 6) return error("Password is too short");
                a.password = pass;
                return ok(true);
            }
            case "GetIndex": {
                // POST GetIndex carries store purchases (subs: purchaseToken, productId; oldSubId).
                if (b.has("subs") && b.get("subs").isJsonArray()) {
                    for (com.google.gson.JsonElement e : b.getAsJsonArray("subs")) {
                        JsonObject p = new JsonObject();
                        p.addProperty("originalData", e.toString());
                        p.addProperty("oldSubsId", str(b, "oldSubId"));
                        Reply r = purchase(a, p);
                        if (r.status() != 200 || r.body().contains("\"error\":\"")) return r;
                    }
                }
                return ok(mainData(a));
            }
            case "DeleteUser":
                accounts.values().remove(a);
                keyAccounts.values().remove(a);
                sessions.values().removeIf(x -> x.account() == a);
                refreshTokens.values().removeIf(x -> x == a);
                for (Sub x : new ArrayList<>(a.subs)) {
                    if (x.owner != a) continue;
                    subs.remove(x.id);
                    for (Account other : accounts.values()) other.subs.remove(x);
                    keyAccounts.values().removeIf(k -> k.subs.contains(x));
                }
                return ok(true);
            case "AddGuestKey": {
                Sub k = byKey(str(b, "Key").trim());
                if (k == null) return error("Key not found");
                if (!a.subs.contains(k)) a.subs.add(k);
                List<Object> items = new ArrayList<>();
                for (Sub x : a.subs) items.add(item(x));
                return ok(Map.of("subs", items));
            }
            case "DeleteGuestKey": {
                Sub k = byKey(str(b, "Key").trim());
                if (k == null || !a.subs.remove(k)) return error("Key not found");
                return ok(true);
            }
            case "GetUserSubByGoogleProductId":
                for (Sub x : a.subs) {
                    if (x.end == null && q.getOrDefault("productId", "").equals(x.productId)) return ok(item(x));
                }
                return ok(null);
            case "GoogleSubscribeCallback":
                return purchase(a, b);
            default:
                break;
        }
        if (s == null) return error("Subscription not found");
        switch (name) {
            case "GetSub":
                return ok(item(s));
            case "GetSubKey":
                return ok(Map.of("token", ssKey(s)));
            case "GetXraySubKey":
                return ok(Map.of("token", xrayUrl(s)));
            case "SubTraffic":
                return ok(Map.of("subscriptionId", s.id, "amount", s.traffic));
            case "RenameSub": {
                String newName = q.getOrDefault("name", "").trim();
                if (newName.isEmpty()) return error("Name is empty");
                s.customName = newName;
                return ok(true);
            }
            case "CancelSub":
                if (s.end == null) {
                    s.end = s.next;
                    s.next = null;
                }
                return ok(true);
            case "ChangeSub": {
                Plan p = plan(q.get("newSubId"));
                if (p == null) return error("Plan not found");
                setPlan(s, p);
                return ok(true);
            }
            case "GetAvailableSubscriptionsAndroid": {
                List<Object> other = new ArrayList<>();
                for (Plan p : plans) if (p != s.plan) other.add(planItem(p));
                return ok(Map.of("currentTariff", item(s), "availableTariffs", other));
            }
            case "GetAvailableServerLocations": {
                List<Object> list = new ArrayList<>();
                for (Location l : locations) {
                    if (l.type() != s.loc.type()) continue;
                    list.add(Map.of("regionCode", l.region(), "locationCode", l.code(), "loadPercent", l.load(),
                            "isRecommended", l.recommended(), "serverCount", l.servers(), "hasCapacity", true,
                            "locationFrontend", Map.of("name", l.name(), "iconUrl", "/Icons/" + l.code() + ".svg")));
                }
                return ok(list);
            }
            case "ChangeServerLocation":
            case "ChangeServer": {
                if (s.transfers <= 0) return error("No server changes left");
                if (name.equals("ChangeServer")) {
                    s.server = s.server % s.loc.servers() + 1;
                } else {
                    Location l = locations.stream().filter(x -> x.code().equals(q.get("locationCode"))).findFirst().orElse(null);
                    if (l == null || l.type() != s.loc.type()) return error("Location not available");
                    s.loc = l;
                    s.server = 1;
                }
                s.transfers--;
                return ok(mainData(a));
            }
            default:
                return new Reply(404, JSON, gson.toJson(Map.of("error", "Unknown endpoint " + name)));
        }
    }

    // ---- helpers used by Backend's test accessors ----

    String newGuestKey(int planId) {
        Account guest = new Account();
        guest.paperUserId = ++nextUserId;
        guest.name = "Guest";
        Sub s = newSub(guest, plan(String.valueOf(planId)), locations.get(0), "key");
        keyAccounts.put(ssKey(s), guest);
        return ssKey(s);
    }

    void expireTokens() {
        Instant now = Instant.now().minusSeconds(1);
        sessions.replaceAll((t, x) -> new Session(x.account(), now));
    }

    static String norm(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    // ---- purchases ----

    private Reply purchase(Account a, JsonObject b) {
        if (b.has("nameValuePairs")) b = b.getAsJsonObject("nameValuePairs"); // org.json.JSONObject through gson
        JsonObject original = json(str(b, "originalData"));
        String productId = str(original, "productId");
        if (productId.isEmpty() && original.has("productIds") && original.get("productIds").isJsonArray()) {
            JsonArray ids = original.getAsJsonArray("productIds");
            if (ids.size() > 0) productId = ids.get(0).getAsString();
        }
        String purchaseToken = str(original, "purchaseToken");
        if (productId.isEmpty() || purchaseToken.isEmpty()) return error("Invalid purchase data");
        for (Map<String, Object> p : purchases) {
            if (purchaseToken.equals(p.get("purchaseToken"))) {
                Sub done = subs.get((Integer) p.get("subId"));
                return done == null ? error("Purchase already used") : ok(item(done));
            }
        }
        Plan plan = null;
        int type = 0;
        for (Plan p : plans) {
            for (Map.Entry<Integer, String> e : p.products().entrySet()) {
                if (e.getValue().equals(productId)) {
                    plan = p;
                    type = e.getKey();
                }
            }
        }
        if (plan == null) return error("Unknown product " + productId);
        String oldSubsId = str(b, "oldSubsId");
        Sub s = own(a, oldSubsId);
        if (s == null) {
            int t = type;
            Location loc = locations.stream().filter(l -> l.type() == t && l.recommended()).findFirst().orElseThrow();
            s = newSub(a, plan, loc, "googlepay");
        } else {
            setPlan(s, plan);
            s.gate = "googlepay";
        }
        s.productId = productId;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("user", a.email != null ? a.email : a.id);
        record.put("productId", productId);
        record.put("purchaseToken", purchaseToken);
        record.put("signature", str(b, "signature"));
        record.put("oldSubsId", oldSubsId);
        record.put("subId", s.id);
        purchases.add(record);
        return ok(item(s));
    }

    // ---- accounts, tokens, subscriptions ----

    String newTestAccount() {
        Account a = newAccount("user" + (nextUserId + 1) + "@example.com");
        a.password = Backend.DEMO_PASSWORD;
        newSub(a, plans.get(0), locations.get(0), "card");
        return a.email;
    }

    private Account newAccount(String email) {
        Account a = new Account();
        a.paperUserId = ++nextUserId;
        a.email = email;
        a.name = email.substring(0, Math.max(0, email.indexOf('@')));
        accounts.put(email, a);
        return a;
    }

    private Account keyAccount(Sub s) {
        Account a = new Account();
        a.paperUserId = ++nextUserId;
        a.name = "Guest";
        a.subs.add(s);
        return a;
    }

    private boolean live(Account a) {
        return accounts.containsValue(a) || keyAccounts.containsValue(a);
    }

    private Map<String, Object> issue(Account a) {
        String token = hex(24);
        String refresh = hex(24);
        Instant expires = Instant.now().plus(tokenLifetime);
        sessions.put(token, new Session(a, expires));
        refreshTokens.put(refresh, a);
        return Map.of("expiresUtc", EXPIRES.format(expires), "token", token, "refreshToken", refresh);
    }

    private Sub newSub(Account owner, Plan plan, Location loc, String gate) {
        Sub s = new Sub();
        s.id = ++nextSubId;
        s.owner = owner;
        s.loc = loc;
        s.gate = gate;
        s.secret = hex(12);
        s.start = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        setPlan(s, plan);
        s.customName = plan.name();
        subs.put(s.id, s);
        owner.subs.add(s);
        return s;
    }

    private void setPlan(Sub s, Plan p) {
        s.plan = p;
        s.traffic = p.dataLimit();
        s.next = LocalDateTime.now(ZoneOffset.UTC).withNano(0).plusMonths(p.months());
        s.end = null;
        s.productId = "googlepay".equals(s.gate) ? p.products().get(s.loc.type()) : null;
    }

    private Sub own(Account a, String id) {
        try {
            Sub s = subs.get(Integer.parseInt(id == null ? "" : id.trim()));
            return s != null && a.subs.contains(s) ? s : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Sub byKey(String key) {
        for (Sub s : subs.values()) if (ssKey(s).equals(key)) return s;
        return null;
    }

    private Sub bySecret(String secret) {
        for (Sub s : subs.values()) if (s.secret.equals(secret)) return s;
        return null;
    }

    private Plan plan(String id) {
        for (Plan p : plans) if (String.valueOf(p.id()).equals(id)) return p;
        return null;
    }

    // ---- JSON shapes (core/data/dto) ----

    private Map<String, Object> mainData(Account a) {
        List<Object> items = new ArrayList<>();
        for (Sub s : a.subs) items.add(item(s));
        Map<String, Object> user = Map.of("userId", a.id, "name", a.name == null ? "" : a.name,
                "email", a.email == null ? "" : a.email, "language", "en", "paperUserId", a.paperUserId);
        return Map.of("subs", items, "banners", banners, "user", user);
    }

    private Map<String, Object> planItem(Plan p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tariffId", p.id());
        m.put("subId", p.id());
        m.put("gate", "googlepay");
        m.put("customName", p.name());
        m.put("sum", p.sum());
        m.put("currencySymbol", "$");
        m.put("monthNumPeriod", p.months());
        m.put("dataLimit", p.dataLimit());
        m.put("isUnlimited", p.unlimited());
        m.put("isHanging", false);
        m.put("buyTitle", p.name());
        m.put("androidBuyTitle", "{0} / " + (p.months() == 1 ? "month" : p.months() + " months"));
        m.put("buySubTitle", p.unlimited() ? "Unlimited traffic" : p.dataLimit() + " GB");
        m.put("isHighlighted", p.highlighted());
        List<Object> ids = new ArrayList<>();
        p.products().entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e ->
                ids.add(Map.of("serverLocationType", e.getKey(), "googleSubscriptionId", e.getValue())));
        m.put("googleSubIds", ids);
        return m;
    }

    private Map<String, Object> item(Sub s) {
        Map<String, Object> m = planItem(s.plan);
        m.put("id", String.valueOf(s.id));
        m.put("subId", s.id);
        m.put("gate", s.gate);
        m.put("customName", s.customName);
        m.put("regionCode", s.loc.region());
        m.put("serverLocationType", s.loc.type());
        m.put("startDate", DATE.format(s.start));
        if (s.next != null) m.put("nextTransactionDate", DATE.format(s.next));
        if (s.end != null) m.put("endDate", DATE.format(s.end));
        m.put("availableTransfersCount", s.transfers);
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("subServerId", s.server);
        server.put("userSubId", s.id);
        server.put("accessKeyId", s.id);
        server.put("accessUrl", ssKey(s));
        server.put("isEnabled", true);
        server.put("dateTimeCreatedUtc", DATE.format(s.start));
        server.put("serverId", locations.indexOf(s.loc) * 100 + s.server);
        server.put("locationCode", s.loc.code());
        server.put("locationName", s.loc.name());
        server.put("apiUrl", "");
        server.put("isHanging", false);
        server.put("isActive", true);
        server.put("regionCode", s.loc.region());
        server.put("serverType", s.loc.xray() ? 1 : 0);
        server.put("serverLocationType", s.loc.type());
        server.put("dynamicKey", s.loc.xray() ? xrayUrl(s) : "ssconf://" + domain + "/Api/Key/" + s.secret + "#sub" + s.id);
        server.put("staticKey", s.loc.xray() ? "" : ssKey(s));
        m.put("servers", List.of(server));
        return m;
    }

    /** Shadowsocks key in SIP002 form (the VPN device under the app is itself a stand-in). */
    private static String ssKey(Sub s) {
        String user = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("chacha20-ietf-poly1305:" + s.secret).getBytes(StandardCharsets.UTF_8));
        return "ss://" + user + "@127.0.0.1:8388#sub" + s.id;
    }

    private static String encodedKey(Sub s) {
        return URLEncoder.encode(ssKey(s), StandardCharsets.UTF_8);
    }

    private String xrayUrl(Sub s) {
        return "https://" + domain + "/Api/Endpoint/GetKey?payload=" + s.secret + "&type=0";
    }

    private String xrayJson(Sub s) {
        Map<String, Object> user = Map.of("id", UUID.nameUUIDFromBytes(s.secret.getBytes(StandardCharsets.UTF_8)).toString(),
                "encryption", "none");
        Map<String, Object> vnext = Map.of("address", "127.0.0.1", "port", 8443, "users", List.of(user));
        Map<String, Object> out = Map.of("protocol", "vless", "tag", "proxy", "settings", Map.of("vnext", List.of(vnext)));
        return gson.toJson(Map.of("remarks", "sub" + s.id + " " + s.loc.code() + "-" + s.server, "outbounds", List.of(out)));
    }

    // ---- wire helpers ----

    private Reply ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("data", data);
        return new Reply(200, JSON, gson.toJson(m));
    }

    private Reply error(String message) {
        return new Reply(200, JSON, gson.toJson(Map.of("error", message)));
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = JsonParser.parseString(s == null ? "" : s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
