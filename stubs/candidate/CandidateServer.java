// Stand-in of the company's candidate server (the driver-candidate REST API of ru.zenrenix.www.candidate.CandidateNetworkApi,
// CandidatePhotoNetworkApi and the referral code check), for local runs and tests. Plain Java with the JDK's HTTP server.
// Run: java -cp OUT CandidateServer <port> [data file, default ./candidate-data.txt] (run.sh builds and runs). Listens on 127.0.0.1 only.
// State is in memory: the settings, attributes, brands, models and colours of the data file, the candidates created and their photos.
// For tests, POST /stub/driver_candidates/{id}?state=confirmed|rejected|deleted[&reason=text] decides on a candidate and
// GET /stub/driver_candidates/{id} shows it with its photo count.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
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
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CandidateServer {

  private static final String API = "/driver_candidate_api/v1";

  private final Map<String, String> settings = new LinkedHashMap<>();
  private final List<String> required = new ArrayList<>();
  private final List<String> cities = new ArrayList<>();
  private final Map<String, List<String>> brands = new LinkedHashMap<>();
  private final List<String> colors = new ArrayList<>();
  /** id -> {scope, name} */
  private final Map<Integer, String[]> attributes = new LinkedHashMap<>();
  private final Map<Integer, String> photoViews = new LinkedHashMap<>();
  private final List<String> referralCodes = new ArrayList<>();
  /** The password of the driver account that a confirmation makes (the dispatch server's data holds the account). */
  private String accountPassword = "";

  private final Map<Integer, Candidate> candidates = new LinkedHashMap<>();
  private int nextCandidateId = 1;

  static final class Candidate {
    int id;
    String token;
    String state = "new";
    String rejectionReason = "";
    boolean deleted;
    int driverId;
    String password = "";
    /** The worksheet as sent: the JSON of "attributes" and "relationships". */
    String attributes = "{}";
    String relationships = "{}";
    /** photo view id -> Base64 length of the last photo sent for it */
    final Map<Integer, Integer> photos = new LinkedHashMap<>();
  }

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    CandidateServer server = new CandidateServer();
    server.load(args.length > 1 ? args[1] : "candidate-data.txt");
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", server::handle);
    http.start();
    System.out.println("candidate stand-in on 127.0.0.1:" + port);
  }

  private void load(String file) throws IOException {
    for (String raw : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
      String line = raw.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] kv = line.split(" ", 2);
      String rest = kv.length > 1 ? kv[1].trim() : "";
      switch (kv[0]) {
        case "setting": {
          String[] p = rest.split(" ", 2);
          settings.put(p[0], p.length > 1 ? p[1] : "");
          break;
        }
        case "required": required.add(rest); break;
        case "city": cities.add(rest); break;
        case "color": colors.add(rest); break;
        case "referral_code": referralCodes.add(rest); break;
        case "account_password": accountPassword = rest; break;
        case "brand": {
          String[] p = rest.split(":", 2);
          List<String> models = new ArrayList<>();
          if (p.length > 1) for (String m : p[1].split(",")) if (!m.trim().isEmpty()) models.add(m.trim());
          brands.put(p[0].trim(), models);
          break;
        }
        case "attribute": {
          String[] p = rest.split(" ", 3);
          attributes.put(Integer.parseInt(p[0]), new String[] {p[1], p[2]});
          break;
        }
        case "photo_view": {
          String[] p = rest.split(" ", 2);
          photoViews.put(Integer.parseInt(p[0]), p[1]);
          break;
        }
        default: throw new IOException("unknown entry: " + line);
      }
    }
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    try {
      String method = ex.getRequestMethod();
      String path = ex.getRequestURI().getPath();
      Map<String, String> query = query(ex.getRequestURI().getRawQuery());
      String body = read(ex.getRequestBody());
      Matcher m;
      if (method.equals("GET") && path.equals(API + "/settings")) {
        send(ex, 200, "{\"data\":" + settingsJson() + "}");
      } else if (method.equals("GET") && path.equals(API + "/attributes")) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> a : attributes.entrySet()) {
          list.add("{\"id\":" + a.getKey() + ",\"type\":\"attributes\",\"attributes\":{\"name\":" + str(a.getValue()[1])
              + ",\"scopes\":[" + str(a.getValue()[0]) + "]}}");
        }
        send(ex, 200, "{\"data\":[" + String.join(",", list) + "]}");
      } else if (method.equals("GET") && path.equals(API + "/car_brands")) {
        send(ex, 200, "{\"data\":" + strings(new ArrayList<>(brands.keySet())) + "}");
      } else if (method.equals("GET") && path.equals(API + "/car_models")) {
        List<String> models = brands.get(query.get("filter[brand]"));
        send(ex, 200, "{\"data\":" + strings(models == null ? new ArrayList<>() : models) + "}");
      } else if (method.equals("GET") && path.equals(API + "/car_colors")) {
        send(ex, 200, "{\"data\":" + strings(colors) + "}");
      } else if (method.equals("GET") && path.equals(API + "/photo_views")) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<Integer, String> v : photoViews.entrySet()) {
          list.add("{\"id\":" + v.getKey() + ",\"type\":\"photo_views\",\"attributes\":{\"name\":" + str(v.getValue()) + "}}");
        }
        send(ex, 200, "{\"data\":[" + String.join(",", list) + "]}");
      } else if (method.equals("GET") && path.equals(API + "/referral_codes/check")) {
        boolean correct = referralCodes.contains(query.getOrDefault("code", ""));
        send(ex, 200, "{\"data\":{\"type\":\"referral_codes\",\"attributes\":{\"is_correct\":" + correct + "}}}");
      } else if (method.equals("POST") && path.equals(API + "/driver_candidates")) {
        createCandidate(ex, body);
      } else if (method.equals("GET") && (m = Pattern.compile(API + "/driver_candidates/(\\d+)").matcher(path)).matches()) {
        Candidate c = candidates.get(Integer.parseInt(m.group(1)));
        if (c == null || !c.token.equals(ex.getRequestHeaders().getFirst("x-auth"))) {
          send(ex, 401, "{\"errors\":[{\"status\":\"401\"}]}");
        } else {
          send(ex, 200, "{\"data\":" + candidateJson(c) + "}");
        }
      } else if (method.equals("POST") && path.equals(API + "/photos")) {
        sendPhoto(ex, body);
      } else if ((m = Pattern.compile("/stub/driver_candidates/(\\d+)").matcher(path)).matches()) {
        Candidate c = candidates.get(Integer.parseInt(m.group(1)));
        if (c == null) {
          send(ex, 404, "{}");
          return;
        }
        if (method.equals("POST")) decide(c, query.getOrDefault("state", ""), query.getOrDefault("reason", ""));
        send(ex, 200, "{\"data\":" + candidateJson(c) + ",\"photo_count\":" + c.photos.size() + ",\"relationships\":" + c.relationships + "}");
      } else {
        send(ex, 404, "{\"errors\":[{\"status\":\"404\"}]}");
      }
    } catch (RuntimeException e) {
      send(ex, 400, "{\"errors\":[{\"status\":\"400\",\"detail\":" + str(String.valueOf(e.getMessage())) + "}]}");
    }
  }

  /**
   * The worksheet must hold every required field that is not blank; otherwise 422.
   */
  private void createCandidate(HttpExchange ex, String body) throws IOException {
    String attrs = object(body, "attributes");
    if (attrs == null) throw new IllegalArgumentException("no attributes");
    for (String field : required) {
      Matcher v = Pattern.compile("\"" + Pattern.quote(field) + "\"\\s*:\\s*(\"([^\"]*)\"|-?\\d+)").matcher(attrs);
      if (!v.find() || (v.group(2) != null && v.group(2).trim().isEmpty()) || "0".equals(v.group(1))) {
        send(ex, 422, "{\"errors\":[{\"status\":\"422\",\"source\":{\"pointer\":" + str("/data/attributes/" + field) + "}}]}");
        return;
      }
    }
    Candidate c = new Candidate();
    c.id = nextCandidateId++;
    c.token = UUID.randomUUID().toString();
    c.attributes = attrs;
    String rel = object(body, "relationships");
    c.relationships = rel == null ? "{}" : rel;
    candidates.put(c.id, c);
    send(ex, 201, "{\"data\":" + candidateJson(c) + "}");
  }

  private void sendPhoto(HttpExchange ex, String body) throws IOException {
    Candidate owner = null;
    for (Candidate c : candidates.values()) if (c.token.equals(ex.getRequestHeaders().getFirst("x-auth"))) owner = c;
    if (owner == null) {
      send(ex, 401, "{\"errors\":[{\"status\":\"401\"}]}");
      return;
    }
    Matcher photo = Pattern.compile("\"photo\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
    String view = object(body, "photo_view");
    Matcher id = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(view == null ? "" : view);
    if (!photo.find() || photo.group(1).isEmpty() || !id.find() || !photoViews.containsKey(Integer.parseInt(id.group(1)))) {
      send(ex, 422, "{\"errors\":[{\"status\":\"422\"}]}");
      return;
    }
    owner.photos.put(Integer.parseInt(id.group(1)), photo.group(1).length());
    send(ex, 204, null);
  }

  /**
   * Confirming makes the driver account that the app then logs in with: driver 1000 + id, the legacy hash of the
   * data file's account password (String.hashCode, the app's Utils.hashString), no new hash.
   */
  private void decide(Candidate c, String state, String reason) {
    switch (state) {
      case "confirmed":
        c.state = "confirmed";
        c.driverId = 1000 + c.id;
        c.password = String.valueOf(accountPassword.hashCode());
        break;
      case "rejected":
        c.state = "rejected";
        c.rejectionReason = reason;
        break;
      case "deleted":
        c.deleted = true;
        break;
      default: throw new IllegalArgumentException("unknown state " + state);
    }
  }

  private String settingsJson() {
    StringBuilder s = new StringBuilder("{\"type\":\"settings\",\"attributes\":{");
    s.append("\"use_driver_referral_system\":").append(Boolean.parseBoolean(settings.getOrDefault("use_driver_referral_system", "false")));
    s.append(",\"dispatcher_phone\":").append(str(settings.getOrDefault("dispatcher_phone", "")));
    s.append(",\"cities\":").append(strings(cities));
    s.append(",\"required_fields\":").append(strings(required));
    s.append(",\"manual\":").append(str(settings.getOrDefault("manual", "")));
    s.append(",\"max_photo_size\":").append(Float.parseFloat(settings.getOrDefault("max_photo_size", "1")));
    s.append("},\"relationships\":{");
    s.append("\"driver_attributes\":{\"data\":").append(attributeRefs("driver")).append("}");
    s.append(",\"car_attributes\":{\"data\":").append(attributeRefs("car")).append("}");
    List<String> views = new ArrayList<>();
    for (Integer id : photoViews.keySet()) views.add("{\"id\":" + id + ",\"type\":\"photo_views\"}");
    s.append(",\"photo_views\":{\"data\":[").append(String.join(",", views)).append("]}");
    return s.append("}}").toString();
  }

  private String attributeRefs(String scope) {
    List<String> refs = new ArrayList<>();
    for (Map.Entry<Integer, String[]> a : attributes.entrySet()) {
      if (a.getValue()[0].equals(scope)) refs.add("{\"id\":" + a.getKey() + ",\"type\":\"attributes\"}");
    }
    return "[" + String.join(",", refs) + "]";
  }

  private static String candidateJson(Candidate c) {
    return "{\"id\":" + c.id + ",\"type\":\"driver_candidates\",\"attributes\":{\"state\":" + str(c.state)
        + ",\"token\":" + str(c.token) + ",\"rejection_reason\":" + str(c.rejectionReason)
        + ",\"is_deleted\":" + c.deleted + ",\"driver_id\":" + c.driverId + ",\"password\":" + str(c.password)
        + ",\"new_password\":\"\",\"worksheet\":" + c.attributes + "}}";
  }

  /**
   * The JSON object under the first "key": in the text, braces matched outside strings; null when absent.
   */
  private static String object(String json, String key) {
    int k = json.indexOf("\"" + key + "\"");
    if (k < 0) return null;
    int start = json.indexOf('{', k);
    if (start < 0) return null;
    int depth = 0;
    boolean inString = false;
    for (int i = start; i < json.length(); i++) {
      char ch = json.charAt(i);
      if (inString) {
        if (ch == '\\') i++;
        else if (ch == '"') inString = false;
      } else if (ch == '"') {
        inString = true;
      } else if (ch == '{') {
        depth++;
      } else if (ch == '}' && --depth == 0) {
        return json.substring(start, i + 1);
      }
    }
    return null;
  }

  private static String strings(List<String> values) {
    List<String> out = new ArrayList<>();
    for (String v : values) out.add(str(v));
    return "[" + String.join(",", out) + "]";
  }

  private static String str(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char ch : s.toCharArray()) {
      if (ch == '"' || ch == '\\') b.append('\\').append(ch);
      else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
      else b.append(ch);
    }
    return b.append('"').toString();
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
    }
    return q;
  }

  private static String read(InputStream in) throws IOException {
    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
  }

  private static void send(HttpExchange ex, int code, String json) throws IOException {
    if (json == null) {
      ex.sendResponseHeaders(code, -1);
      ex.close();
      return;
    }
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
