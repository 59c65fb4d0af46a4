// Stand-in of the app store's page that the splash reads for the newest version (SplashRepositoryImpl.getAppVersionFromMarket),
// for local runs and tests. The app builds the store's https address itself, so this stand-in is reached as a proxy: the JVM
// running the app sends its https requests through 127.0.0.1:<port> (https.proxyHost/https.proxyPort). A CONNECT is answered,
// TLS is spoken with the key run.sh made, and every page asked for names the version as the store's page does: [[["x.y.z"]].
// JDK only. Listens on 127.0.0.1 only.
// Run: run.sh <port> [version]   (version 1.0.1 unless given; the app is 1.0.0)

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Each accepted connection gets its own thread, and only a CONNECT request is answered. The same
 * socket is then wrapped as the TLS server side, and one fixed page is sent whatever path or app
 * the inner request names, unlike a real store, whose page differs per app.
 */
public class StoreServer {

  private static final char[] PASSWORD = "stand-in".toCharArray();

  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(args[0]);
    String version = args.length > 2 && !args[2].isEmpty() ? args[2] : "1.0.1";
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(args[1])) {
      keys.load(in, PASSWORD);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, PASSWORD);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keyManagers.getKeyManagers(), null, null);
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    System.out.println("[store] listening on 127.0.0.1:" + port + ", version " + version);
    while (true) {
      Socket socket = server.accept();
      new Thread(() -> serve(socket, tls, version)).start();
    }
  }

  private static void serve(Socket socket, SSLContext tls, String version) {
    try (Socket plain = socket) {
      String connect = readHead(plain.getInputStream());
      System.out.println("[store] " + connect);
      if (!connect.startsWith("CONNECT ")) {
        return;
      }
      plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      plain.getOutputStream().flush();
      try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, "127.0.0.1", plain.getPort(), true)) {
        secure.setUseClientMode(false);
        System.out.println("[store] " + readHead(secure.getInputStream()));
        byte[] page = ("<html><body><div>Current Version</div><script>var data = [[[\"" + version + "\"]],[[[33]]]];</script>"
            + "</body></html>").getBytes(StandardCharsets.UTF_8);
        OutputStream out = secure.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + page.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(page);
        out.flush();
      }
    } catch (IOException e) {
      System.out.println("[store] " + e);
    }
  }

  /** The request line and headers; returns the request line. */
  private static String readHead(InputStream in) throws IOException {
    ByteArrayOutputStream head = new ByteArrayOutputStream();
    int matched = 0;
    int b;
    while (matched < 4 && (b = in.read()) >= 0) {
      head.write(b);
      matched = (b == '\r' || b == '\n') && (matched % 2 == 0) == (b == '\r') ? matched + 1 : (b == '\r' ? 1 : 0);
    }
    return head.toString(StandardCharsets.US_ASCII).split("\r\n")[0];
  }
}
