// Stand-in of the push service's device registry (the push-token upload of FcmNetworkApi), for local runs and tests.
// PUT /devices/{deviceId} with the JSON body (device_id, push_token, app_key, platform, release) stores the device;
// GET /devices/{deviceId} answers what is stored (404 when nothing is). JDK only. Listens on 127.0.0.1 only.
// Run: run.sh <port> (the app's R.string.fcm_url names port 8082).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FcmServer {

  private static final String PREFIX = "/devices/";
  private final Map<String, String> devices = new ConcurrentHashMap<>();

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    FcmServer server = new FcmServer();
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext(PREFIX, server::handle);
    http.start();
    System.out.println("[fcm] listening on 127.0.0.1:" + port);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String deviceId = exchange.getRequestURI().getPath().substring(PREFIX.length());
    String method = exchange.getRequestMethod();
    if (deviceId.isEmpty() || deviceId.contains("/")) {
      answer(exchange, 404, "");
    } else if (method.equals("PUT")) {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (!body.contains("\"push_token\"")) {
        answer(exchange, 400, "{\"error\":\"push_token is missing\"}");
        return;
      }
      devices.put(deviceId, body);
      System.out.println("[fcm] device " + deviceId + ": " + body);
      answer(exchange, 200, "");
    } else if (method.equals("GET")) {
      String device = devices.get(deviceId);
      answer(exchange, device == null ? 404 : 200, device == null ? "" : device);
    } else {
      answer(exchange, 405, "");
    }
  }

  private static void answer(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    }
    exchange.close();
  }
}
