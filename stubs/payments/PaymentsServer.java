// Stand-in of the payment gateway (PayGate, the REST API of ru.zenrenix.www.account.core.data.AccountNetworkApi), for local runs and tests.
// Plain Java (JDK only): javac -d OUT PaymentsServer.java; run: java -cp OUT PaymentsServer <port> [data file, default ./payments-data.txt]
// (run.sh does both). Listens on 127.0.0.1 only; state lives in memory. A billing service stand-in: a payment stays unpaid until a
// test marks it with the test-only call POST /test/payments/{paymentId}/paid[?status=succeeded|waiting_confirm|failed]
// (GET /test/payments lists them).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads settings, agreement text, hold sum, cards and accounts from a pipe-separated data file
 * through load, then start serves every path through the synchronized handle. handle first checks
 * the test paths and the bank-page paths, then routes paths under /api/v2 by method and path
 * regex, for any request with a non-empty X-Access-Token. All state sits in the instance maps plus
 * one counter, nextId, which numbers new accounts, cards and payments alike, so ids such as
 * card-1001 and payment-1002 share one sequence. A new card stays unauthorized until its bank page
 * is opened or the held sum is posted back to it. A new payment starts pending and changes only
 * when a test posts the paid call, a DELETE cancels it, or its bank page or confirm call moves it
 * from waiting_confirm back to pending. Replies are JSON strings built by concatenation, escaped
 * with str, and request bodies are read with the regex in value rather than a JSON parser.
 */
public class PaymentsServer {

    static class Settings {
        String currency;
        String confirmation;
        boolean useAgreement;
    }

    static class Card {
        String id;
        String number;
        String brand;
        String paymentSystem;
        boolean authorized;
        String ownerType;
    }

    static class Account {
        String id;
        boolean enabled;
        boolean bisysEnabled;
    }

    static class Payment {
        String id;
        String cardId;
        String amount;
        String currency;
        String status = "pending";
        String code;
    }

    private static final String API = "/api/v2";

    private final Map<String, Settings> settings = new HashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private String agreementText = "";
    private String agreementAccountText = "";
    private String holdSum = "1.0";
    private int nextId = 1001;
    private int port;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        PaymentsServer server = new PaymentsServer();
        server.load(args.length > 1 ? args[1] : "payments-data.txt");
        server.start(port);
    }

    void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "settings": {
                    Settings s = new Settings();
                    s.currency = f[2];
                    s.confirmation = f[3];
                    s.useAgreement = "1".equals(f[4]);
                    settings.put(f[1], s);
                    break;
                }
                case "agreement":
                    agreementText = f[1];
                    agreementAccountText = f[2];
                    break;
                case "hold":
                    holdSum = f[1];
                    break;
                case "card": {
                    Card c = new Card();
                    c.id = f[1];
                    c.number = f[2];
                    c.brand = f[3];
                    c.paymentSystem = f[4];
                    c.authorized = "1".equals(f[5]);
                    c.ownerType = f[6];
                    cards.put(c.id, c);
                    break;
                }
                case "account": {
                    Account a = new Account();
                    a.id = f[1];
                    a.enabled = "1".equals(f[2]);
                    a.bisysEnabled = "1".equals(f[3]);
                    accounts.put(a.id, a);
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown record: " + line);
            }
        }
    }

    void start(int port) throws IOException {
        this.port = port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "{\"errors\":[{\"detail\":" + str(String.valueOf(e.getMessage())) + "}]}");
            }
        });
        server.start();
        System.out.println("Payment gateway stand-in on 127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        Matcher m;

        // Test-only: the billing side marks a payment paid (or sets another state)
        if ((m = match("/test/payments/([^/]+)/paid", path)) != null && method.equals("POST")) {
            Payment p = payments.get(m.group(1));
            if (p == null) { notFound(ex); return; }
            p.status = query.getOrDefault("status", "succeeded");
            send(ex, 200, payment(p));
            return;
        }
        // Test-only: the payments the gate holds, for a test to find the one to mark
        if (path.equals("/test/payments") && method.equals("GET")) {
            List<String> list = new ArrayList<>();
            for (Payment p : payments.values()) list.add(payment(p));
            send(ex, 200, "[" + String.join(",", list) + "]");
            return;
        }
        // The bank page of a new card (web_form confirmation): opening it authorizes the card
        if ((m = match("/confirm/cards/([^/]+)", path)) != null && method.equals("GET")) {
            Card c = cards.get(m.group(1));
            if (c == null) { notFound(ex); return; }
            c.authorized = true;
            sendHtml(ex, "<html><body><p>The card is confirmed.</p></body></html>");
            return;
        }
        // The bank page of a payment: the payment waits for the billing side after it
        if ((m = match("/confirm/payments/([^/]+)", path)) != null && method.equals("GET")) {
            Payment p = payments.get(m.group(1));
            if (p == null) { notFound(ex); return; }
            if (p.status.equals("waiting_confirm")) p.status = "pending";
            sendHtml(ex, "<html><body><p>The payment is confirmed.</p></body></html>");
            return;
        }

        if (!path.startsWith(API + "/")) { notFound(ex); return; }
        String token = ex.getRequestHeaders().getFirst("X-Access-Token");
        if (token == null || token.isEmpty()) {
            send(ex, 401, "{\"errors\":[{\"detail\":\"X-Access-Token is required\"}]}");
            return;
        }
        path = path.substring(API.length());

        // Virtual accounts
        if (path.equals("/accounts") && method.equals("GET")) {
            List<String> list = new ArrayList<>();
            for (Account a : accounts.values()) list.add(account(a));
            send(ex, 200, "{\"data\":[" + String.join(",", list) + "]}");
        } else if (path.equals("/accounts") && method.equals("POST")) {
            if (value(body, "phone") == null) { unprocessable(ex, "phone is required"); return; }
            Account a = new Account();
            a.id = "va-" + nextId++;
            accounts.put(a.id, a);
            send(ex, 201, "{\"data\":" + account(a) + "}");
        } else if ((m = match("/accounts/([^/]+)", path)) != null && method.equals("PATCH")) {
            Account a = accounts.get(m.group(1));
            if (a == null) { notFound(ex); return; }
            a.enabled = "true".equals(value(body, "enabled"));
            send(ex, 204, null);
        } else if ((m = match("/accounts/([^/]+)", path)) != null && method.equals("DELETE")) {
            if (accounts.remove(m.group(1)) == null) { notFound(ex); return; }
            send(ex, 204, null);

        // Settings and agreement of a card operation type
        } else if (path.equals("/settings") && method.equals("GET")) {
            Settings s = settings.get(query.get("type"));
            if (s == null) { notFound(ex); return; }
            send(ex, 200, "{\"meta\":{\"currency\":" + str(s.currency) + ",\"confirmation\":" + str(s.confirmation)
                    + ",\"use_agreement\":" + s.useAgreement + "}}");
        } else if (path.equals("/settings/agreement") && method.equals("GET")) {
            send(ex, 200, "{\"meta\":{\"text\":" + str(agreementText) + ",\"account_text\":" + str(agreementAccountText) + "}}");

        // Bank cards
        } else if (path.equals("/cards") && method.equals("GET")) {
            List<String> list = new ArrayList<>();
            for (Card c : cards.values()) list.add(card(c));
            send(ex, 200, "{\"data\":[" + String.join(",", list) + "]}");
        } else if ((m = match("/cards/([^/]+)", path)) != null && method.equals("DELETE")) {
            if (cards.remove(m.group(1)) == null) { notFound(ex); return; }
            send(ex, 204, null);
        } else if (path.equals("/authorization") && method.equals("POST")) {
            createCard(ex, body);
        } else if ((m = match("/authorization/([^/]+)/finish/code", path)) != null && method.equals("POST")) {
            Card c = cards.get(m.group(1));
            if (c == null) { notFound(ex); return; }
            String code = value(body, "code");
            if (code == null || Float.parseFloat(code) != Float.parseFloat(holdSum)) {
                unprocessable(ex, "The sum does not match");
                return;
            }
            c.authorized = true;
            send(ex, 200, cardAuthorization(c, "sum"));

        // Balance payments
        } else if ((m = match("/cards/([^/]+)/payments/balance", path)) != null && method.equals("POST")) {
            Card c = cards.get(m.group(1));
            if (c == null) { notFound(ex); return; }
            String amount = value(body, "amount");
            if (amount == null || Float.parseFloat(amount) <= 0f) { unprocessable(ex, "Wrong amount"); return; }
            Payment p = new Payment();
            p.id = "payment-" + nextId++;
            p.cardId = c.id;
            p.amount = amount;
            p.currency = value(body, "currency");
            payments.put(p.id, p);
            send(ex, 201, payment(p));
        } else if ((m = match("/payments/balance/([^/]+)", path)) != null && method.equals("GET")) {
            Payment p = payments.get(m.group(1));
            if (p == null) { notFound(ex); return; }
            send(ex, 200, payment(p));
        } else if ((m = match("/payments/balance/([^/]+)/confirm", path)) != null && method.equals("POST")) {
            Payment p = payments.get(m.group(1));
            if (p == null) { notFound(ex); return; }
            // The code is kept; the billing side decides whether the payment is paid
            p.code = value(body, "code");
            if (p.status.equals("waiting_confirm")) p.status = "pending";
            send(ex, 204, null);
        } else if ((m = match("/payments/([^/]+)", path)) != null && method.equals("DELETE")) {
            Payment p = payments.get(m.group(1));
            if (p == null) { notFound(ex); return; }
            p.status = "cancelled";
            send(ex, 204, null);
        } else {
            notFound(ex);
        }
    }

    /**
     * A card confirmed on the bank page needs no card data here; otherwise the number must pass the
     * Luhn check, and the card waits for the held sum.
     */
    private void createCard(HttpExchange ex, String body) throws IOException {
        String ownerType = value(body, "owner_type");
        Settings s = settings.get(ownerType);
        if (s == null) { unprocessable(ex, "Unknown owner_type"); return; }
        String number = value(body, "card_number");
        Card c = new Card();
        c.id = "card-" + nextId++;
        c.brand = "visa";
        c.paymentSystem = "other";
        c.ownerType = ownerType;
        if (s.confirmation.equals("web_form")) {
            c.number = "411111******1111";
        } else {
            String digits = number == null ? "" : number.replaceAll("\\D", "");
            if (digits.length() < 12 || !luhn(digits)) { unprocessable(ex, "Invalid card number"); return; }
            c.number = digits.substring(0, 6) + "******" + digits.substring(digits.length() - 4);
        }
        cards.put(c.id, c);
        send(ex, 201, cardAuthorization(c, s.confirmation));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private String account(Account a) {
        return "{\"id\":" + str(a.id) + ",\"type\":\"accounts\",\"attributes\":{\"enabled\":" + a.enabled
                + ",\"bisys_card_cub_lite_enabled\":" + a.bisysEnabled + "}}";
    }

    private String card(Card c) {
        return "{\"id\":" + str(c.id) + ",\"type\":\"cards\",\"attributes\":{\"number\":" + str(c.number) + ",\"brand\":" + str(c.brand)
                + ",\"authorized\":" + c.authorized + ",\"payment_system\":" + str(c.paymentSystem) + ",\"owner_type\":" + str(c.ownerType) + "}}";
    }

    private String cardAuthorization(Card c, String confirmation) {
        return "{\"data\":{\"id\":" + str(c.id) + ",\"type\":\"cards\",\"attributes\":{\"confirmation\":" + str(confirmation)
                + ",\"authorization_path\":" + str("http://127.0.0.1:" + port + "/confirm/cards/" + c.id)
                + ",\"authorized\":" + c.authorized + "}}}";
    }

    /**
     * Payments are confirmed on the bank page; the failed reason is given for the final bad states.
     */
    private String payment(Payment p) {
        String reason = p.status.equals("failed") ? "Payment declined" : p.status.equals("cancelled") ? "Payment cancelled" : null;
        return "{\"data\":{\"id\":" + str(p.id) + ",\"type\":\"payments\",\"attributes\":{\"status\":" + str(p.status)
                + ",\"amount\":" + str(p.amount) + ",\"currency\":" + str(p.currency) + ",\"confirmation\":\"web_form\""
                + ",\"confirmation_path\":" + str("http://127.0.0.1:" + port + "/confirm/payments/" + p.id)
                + ",\"failed_reason\":" + (reason == null ? "null" : str(reason)) + "}}}";
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    /**
     * The first value of a key in a JSON body: a string, a number or a boolean (the app's bodies
     * have each key once).
     */
    private static String value(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.eE+]+|true|false)").matcher(json);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(1);
    }

    private static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                result.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "{\"errors\":[{\"detail\":\"Not found\"}]}");
    }

    private static void unprocessable(HttpExchange ex, String detail) throws IOException {
        send(ex, 422, "{\"errors\":[{\"detail\":" + str(detail) + "}]}");
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
