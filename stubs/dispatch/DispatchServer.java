// Stand-in of the company's dispatch server (the binary TCP protocol of ru.zenrenix.www.Network.Network), for local runs and tests.
// Compiled together with the app's id table (plain Java, no Android): javac -d OUT ../../src/main/java/ru/zenrenix/www/Network/MessageIds.java DispatchServer.java
// Run: java -cp OUT DispatchServer <port> [data file, default ./dispatch-data.txt] (run.sh does both). Listens on 127.0.0.1 only.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import ru.zenrenix.www.Network.MessageIds;

public class DispatchServer {
  static final int LINK_LATENCY_MS = 20;

  // The client's key for the new password hash: MD5(password + key), upper-case hex
  private static final String PASSWORD_KEY = "688790BCFE7B8574587BD5CF91C297C6";
  private static final Charset CHARSET = Charset.forName("windows-1251");
  private static final long SMS_CODE_LIFETIME_MS = 5 * 60 * 1000;

  // ---- State in memory, loaded from the data file ----

  static class Driver {
    int id;
    String phone;
    String password;
    int carId;
  }

  static class Car {
    int id;
    String mark, model, number, color;
  }

  static class Shift {
    int id;
    String name;
    float cost;
    int status;   // 0 working, 1 free, 2 bought, other: to be bought
    int type;     // 1 termless
    int startTime, finishTime, length;
  }

  static class Order {
    int id;
    int parkingId;
    String source, dest;
    float amount;
    boolean taken;     // accepted by the driver
    boolean finished;
    int finishTime;
  }

  static class Settings {
    boolean useAuthSMS, usePasswordRecovery, useNewAuthType;
    int extraProtoVersion;
    boolean useSubscribeOrders, canStartShift, canFinishShift, useRegisterPark, canRequestOrder, useAcceptButton;
    String currency = "", dispPhone = "";
  }

  private Driver driver;                                   // the driver signed in last (the first of the data file before)
  private final List<Driver> drivers = new ArrayList<>();  // the driver accounts of the data file
  private final Car car = new Car();
  private final Settings settings = new Settings();
  private final List<Shift> shifts = new ArrayList<>();
  private final Map<Integer, String> parkings = new LinkedHashMap<>();
  private final List<Order> orders = new ArrayList<>();
  private final List<Session> sessions = new ArrayList<>();
  private final Random random = new Random();

  // ---- money ----
  static class Operation {
    int id, accountId, createdAt, type, orderId;
    String description, applicationName;
    float sum;
  }

  static class MoneySettings {
    String marketCrewId = "";
    boolean withdrawalEnabled, replenishEnabled, operationsEnabled, virtualAccountsEnabled;
    float minWithdrawal, maxWithdrawal, replenishSum;
    String withdrawalComment = "", replenishComment = "";
    int operationsSyncDays;
  }

  private final MoneySettings money = new MoneySettings();
  private final Map<Integer, String> accountNames = new LinkedHashMap<>();   // id 0 is the main account
  private final Map<Integer, Float> balances = new LinkedHashMap<>();
  private final List<Operation> operations = new ArrayList<>();
  private final List<String[]> terminalAccounts = new ArrayList<>();
  private float withdrawnToday;
  private final Set<String> creditedPayments = new HashSet<>();
  private boolean lifePayEnabled;
  private int nextOperationId = 1000;
  // ---- end money ----
  // ---- shift ----
  private final List<String[]> crewStates = new ArrayList<>();   // id, name, system state
  private int crewState;            // the crew's current state id
  private String[] profile = {"", "", "0", "0", ""};                  // name, licence, rating, car year, car owner
  private int[] priority = new int[4];                               // static, dynamic, rating parts, show the history
  private final List<String[]> sellPriorities = new ArrayList<>();   // record: id, name, duration, value, cost
  private final List<Object[]> priorityHistory = new ArrayList<>();  // time, value, comment
  private boolean[] alarmSettings = new boolean[3];                  // alarm available, wait timer, long press
  // ---- end shift ----

  private Shift openShift;          // the shift the driver is on, null when off shift
  private int registeredParking = -1;
  private String smsPhone;          // the SMS code sent last and where to
  private String smsCode;
  private long smsTime;

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    String data = args.length > 1 ? args[1] : "dispatch-data.txt";
    DispatchServer server = new DispatchServer();
    server.load(data);
    ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    log("listening on 127.0.0.1:" + port + ", data " + data);
    while (true) {
      Socket socket = listener.accept();
      Session session = server.new Session(socket);
      new Thread(session::run, "session-" + socket.getPort()).start();
    }
  }

  private void load(String file) throws IOException {
    for (String line : Files.readAllLines(Paths.get(file), java.nio.charset.StandardCharsets.UTF_8)) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      String[] f = line.split("\\|", -1);
      switch (f[0]) {
        case "driver":
          Driver d = new Driver();
          d.id = Integer.parseInt(f[1]);
          d.phone = f[2];
          d.password = f[3];
          d.carId = Integer.parseInt(f[4]);
          drivers.add(d);
          driver = driver == null ? d : driver;
          break;
        case "car":
          car.id = Integer.parseInt(f[1]);
          car.mark = f[2];
          car.model = f[3];
          car.number = f[4];
          car.color = f[5];
          break;
        case "auth":
          settings.useAuthSMS = f[1].equals("1");
          settings.usePasswordRecovery = f[2].equals("1");
          settings.useNewAuthType = f[3].equals("1");
          break;
        case "settings":
          settings.extraProtoVersion = Integer.parseInt(f[1]);
          settings.useSubscribeOrders = f[2].equals("1");
          settings.canStartShift = f[3].equals("1");
          settings.canFinishShift = f[4].equals("1");
          settings.useRegisterPark = f[5].equals("1");
          settings.canRequestOrder = f[6].equals("1");
          settings.useAcceptButton = f[7].equals("1");
          settings.currency = f[8];
          settings.dispPhone = f[9];
          break;
        case "shift": {
          Shift s = new Shift();
          s.id = Integer.parseInt(f[1]);
          s.name = f[2];
          s.cost = Float.parseFloat(f[3]);
          s.status = Integer.parseInt(f[4]);
          s.type = Integer.parseInt(f[5]);
          s.startTime = Integer.parseInt(f[6]);
          s.finishTime = Integer.parseInt(f[7]);
          s.length = Integer.parseInt(f[8]);
          shifts.add(s);
          break;
        }
        case "parking":
          parkings.put(Integer.parseInt(f[1]), f[2]);
          break;
        case "order": {
          Order o = new Order();
          o.id = Integer.parseInt(f[1]);
          o.parkingId = Integer.parseInt(f[2]);
          o.amount = Float.parseFloat(f[3]);
          o.source = f[4];
          o.dest = f[5];
          orders.add(o);
          break;
        }
        // ---- money ----
        case "money":
          money.marketCrewId = f[1];
          money.withdrawalEnabled = f[2].equals("1");
          money.minWithdrawal = Float.parseFloat(f[3]);
          money.maxWithdrawal = Float.parseFloat(f[4]);
          money.withdrawalComment = f[5];
          money.replenishEnabled = f[6].equals("1");
          money.replenishSum = Float.parseFloat(f[7]);
          money.replenishComment = f[8];
          money.operationsEnabled = f[9].equals("1");
          money.operationsSyncDays = Integer.parseInt(f[10]);
          money.virtualAccountsEnabled = f[11].equals("1");
          lifePayEnabled = f[12].equals("1");
          break;
        case "account":
          accountNames.put(Integer.parseInt(f[1]), f[2]);
          balances.put(Integer.parseInt(f[1]), Float.parseFloat(f[3]));
          break;
        case "operation": {
          Operation o = new Operation();
          o.id = Integer.parseInt(f[1]);
          o.accountId = Integer.parseInt(f[2]);
          o.createdAt = (int) (System.currentTimeMillis() / 1000) - Integer.parseInt(f[3]) * 86400;
          o.type = Integer.parseInt(f[4]);
          o.description = f[5];
          o.applicationName = f[6];
          o.sum = Float.parseFloat(f[7]);
          o.orderId = Integer.parseInt(f[8]);
          operations.add(o);
          break;
        }
        case "terminal":
          terminalAccounts.add(new String[] {f[1], f[2]});
          break;
        // ---- end money ----
        case "profile":
          profile = new String[] {f[1], f[2], f[3], f[4], f[5]};
          break;
        case "priority":
          priority = new int[] {Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4])};
          break;
        case "sellpriority":
          sellPriorities.add(f);
          break;
        case "alarm":
          alarmSettings = new boolean[] {f[1].equals("1"), f[2].equals("1"), f[3].equals("1")};
          break;
        case "state":
          crewState = crewStates.isEmpty() ? Integer.parseInt(f[1]) : crewState;
          crewStates.add(new String[] {f[1], f[2], f[3]});
          break;
        default:
          if (!loadMessages(f) && !loadExtras(f) && !loadOrders(f) && !loadCar2(f) && !loadTrip(f) && !loadStart2(f) && !loadOrders2(f) && !loadExtras3(f) && !loadOrders3(f) && !loadOrders4(f) && !loadAuth14(f) && !loadNet5(f) && !loadOrders5(f) && !loadNav2(f)) {
            throw new IOException("Unknown record " + f[0]);
          }
      }
    }
  }

  private static void log(String text) {
    System.out.println("[dispatch] " + text);
  }

  // ---- messages ----
  // Chat, news, system messages, templates and polls: the state comes from the data file; what the
  // driver sends is stored, and messages wait for the driver until he confirms their delivery.

  static class ChatSettings {
    boolean withoutOrder, enabled, messageText, toClient;
  }

  static class ChatMessage {
    int id;
    int senderKind;      // 1 operator, 3 driver, 4 client
    String senderName;
    int passengerId;     // the client's order, 0 for others
    String text;
    int date;
  }

  static class News {
    int id, date;
    String title, body;
    boolean read;
  }

  static class PollType {
    int id;
    String name, message;
    List<String[]> variants = new ArrayList<>();   // id, name, needs a comment (1)
  }

  private final ChatSettings chat = new ChatSettings();
  private final List<ChatMessage> inbox = new ArrayList<>();          // waiting for the driver's delivered state
  private final List<ChatMessage> clientChats = new ArrayList<>();    // client chats of orders, both ways
  private final List<ChatMessage> sentByDriver = new ArrayList<>();
  private final List<News> news = new ArrayList<>();
  private final Map<Integer, String> systemMessages = new LinkedHashMap<>();
  private final List<String> templates = new ArrayList<>();
  private int templatesVersion, pollTypesVersion;
  private final List<PollType> pollTypes = new ArrayList<>();
  private final Map<Integer, Integer> activePolls = new LinkedHashMap<>();   // poll id -> poll type id
  private final List<String> pollAnswers = new ArrayList<>();
  private int nextMessageId = 10000;

  private boolean loadMessages(String[] f) {
    switch (f[0]) {
      case "chat":
        chat.withoutOrder = f[1].equals("1");
        chat.enabled = f[2].equals("1");
        chat.messageText = f[3].equals("1");
        chat.toClient = f[4].equals("1");
        return true;
      case "message": {
        ChatMessage m = new ChatMessage();
        m.id = Integer.parseInt(f[1]);
        m.senderKind = Integer.parseInt(f[2]);
        m.senderName = f[3];
        m.passengerId = Integer.parseInt(f[4]);
        m.text = f[5];
        m.date = (int) (System.currentTimeMillis() / 1000);
        (m.senderKind == 4 ? clientChats : inbox).add(m);
        return true;
      }
      case "news": {
        News n = new News();
        n.id = Integer.parseInt(f[1]);
        n.date = Integer.parseInt(f[2]);
        n.title = f[3];
        n.body = f[4];
        news.add(n);
        return true;
      }
      case "system":
        systemMessages.put(Integer.parseInt(f[1]), f[2]);
        return true;
      case "templates":
        templatesVersion = Integer.parseInt(f[1]);
        return true;
      case "template":
        templates.add(f[1]);
        return true;
      case "polltypes":
        pollTypesVersion = Integer.parseInt(f[1]);
        return true;
      case "polltype": {
        PollType t = new PollType();
        t.id = Integer.parseInt(f[1]);
        t.name = f[2];
        t.message = f[3];
        pollTypes.add(t);
        return true;
      }
      case "pollvariant":
        for (PollType t : pollTypes) {
          if (t.id == Integer.parseInt(f[1])) {
            t.variants.add(new String[] {f[2], f[3], f[4]});
          }
        }
        return true;
      case "poll":
        activePolls.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        return true;
      default:
        return false;
    }
  }

  // ---- Frames: 0x2B, u16 id, u32 body size, body; little-endian ----

  static class Body {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Body b(boolean v) {
      out.write(v ? 1 : 0);
      return this;
    }

    Body b8(int v) {
      out.write(v);
      return this;
    }

    Body i(int v) {
      out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
      return this;
    }

    Body f(float v) {
      out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(v).array(), 0, 4);
      return this;
    }

    Body d(double v) {
      out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(v).array(), 0, 8);
      return this;
    }

    Body s(String v) {
      byte[] bytes = v.getBytes(CHARSET);
      i(bytes.length);
      out.write(bytes, 0, bytes.length);
      return this;
    }

    byte[] bytes() {
      return out.toByteArray();
    }
  }

  static class Reader {
    private final ByteBuffer buf;

    Reader(byte[] body) {
      buf = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
    }

    boolean b() {
      return buf.get() == 1;
    }

    int i() {
      return buf.getInt();
    }

    float f() {
      return buf.getFloat();
    }

    double d() {
      return buf.getDouble();
    }

    long l() {
      return buf.getLong();
    }

    int b8() {
      return buf.get();
    }

    String s() {
      byte[] bytes = new byte[buf.getInt()];
      buf.get(bytes);
      return new String(bytes, CHARSET);
    }
  }

  // ---- One client connection ----

  class Session {
    private final Socket socket;
    private OutputStream out;
    private boolean authorized;
    private final Set<Integer> subscribedParkings = new HashSet<>();
    private boolean fleet;   // ---- car2 ---- signed in as a driver of the fleet, who chooses a car for the shift

    Session(Socket socket) {
      this.socket = socket;
    }

    void run() {
      log("client connected " + socket.getRemoteSocketAddress());
      try {
        InputStream in = socket.getInputStream();
        out = socket.getOutputStream();
        synchronized (DispatchServer.this) {
          sessions.add(this);
          // The auth settings come first, before any login
          send(MessageIds.EV_AUTH_SETTINGS, new Body().b(true).b(settings.useAuthSMS)
              .b(settings.usePasswordRecovery).b(settings.useNewAuthType));
        }
        byte[] header = new byte[7];
        while (readFully(in, header)) {
          if (header[0] != 0x2B) {
            throw new IOException("wrong frame marker " + header[0]);
          }
          ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
          short id = h.getShort(1);
          byte[] body = new byte[h.getInt(3)];
          if (!readFully(in, body)) {
            break;
          }
          synchronized (DispatchServer.this) {
            handle(id, new Reader(body));
          }
        }
      } catch (IOException e) {
        log("connection error: " + e.getMessage());
      } finally {
        synchronized (DispatchServer.this) {
          sessions.remove(this);
        }
        try {
          socket.close();
        } catch (IOException ignored) {
        }
        log("client disconnected");
      }
    }

    private boolean readFully(InputStream in, byte[] buf) throws IOException {
      int read = 0;
      while (read < buf.length) {
        int n = in.read(buf, read, buf.length - read);
        if (n < 0) {
          return false;
        }
        read += n;
      }
      return true;
    }

    void send(short id, Body body) {
      byte[] b = body.bytes();
      ByteBuffer frame = ByteBuffer.allocate(7 + b.length).order(ByteOrder.LITTLE_ENDIAN);
      frame.put((byte) 0x2B).putShort(id).putInt(b.length).put(b);
      try {
        out.write(frame.array());
        out.flush();
      } catch (IOException e) {
        log("send failed: " + e.getMessage());
      }
    }

    private void handle(short id, Reader r) {
      if (id == MessageIds.PING) {
        send(MessageIds.PING, new Body());
        return;
      }
      // A request is answered after the latency of a link (the app asks from doOnSubscribe, before its subject listens)
      try {
        Thread.sleep(LINK_LATENCY_MS);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      switch (id) {
        case MessageIds.REQ_AUTH:
          auth(r);
          return;
        case MessageIds.REQ_START_AUTH_SMS:
          startSms(r.s(), r.b());
          return;
        case MessageIds.REQ_FINISH_AUTH_SMS:
          finishSms(r.s(), r.b(), r.s());
          return;
        case MessageIds.TEST_CLIENT_MESSAGE: // ---- chat2 ----
          clientMessage(r.i(), r.s());
          return;
        default:
          break;
      }
      if (handleExtras3(this, id, r) || handleStart6(id, r) || handleOrders5(id, r) || handleNav2(id, r)) {
        return;
      }
      if (!authorized) {
        log("request " + id + " before auth, ignored");
        return;
      }
      if (handleAuth14(this, id, r) || handleOrders3(this, id, r) || handleOrders2(this, id, r) || handleOrders4(this, id, r) || handleOrders(id, r)) {
        return;
      }
      switch (id) {
        case MessageIds.REQ_PREPARE_START_SHIFT:
        case MessageIds.REQ_AVAILABLE_CARS:
          sendAvailableCars();
          break;
        case MessageIds.REQ_START_OR_SELECT_SHIFT:
          // ---- shift ---- the one shift that needs no purchase starts at once; else the driver selects
          if (ownShift() != null) {
            startShift(ownShift().id);
          } else {
            send(MessageIds.EV_SHIFT_LIST, shiftList(new Body().i(0)));
          }
          break;
        case MessageIds.REQ_SHIFT_FOR_SELECT:
          send(MessageIds.EV_SHIFT_LIST, shiftList(new Body().i(0)));
          break;
        case MessageIds.REQ_START_SHIFT:
          startShift(r.i());
          break;
        case MessageIds.REQ_BUY_SHIFT: {
          int shiftId = r.i();
          boolean start = r.b();
          Shift s = findShift(shiftId);
          if (s != null && s.status != 0) {
            s.status = 2;
          }
          if (start) {
            startShift(shiftId);
          } else {
            send(MessageIds.EV_PLAN_SHIFTS, shiftList(new Body().i(0)));
          }
          break;
        }
        case MessageIds.REQ_FINISH_SHIFT:
          if (openShift != null) {
            log("shift " + openShift.id + " closed");
            openShift = null;
          }
          registeredParking = -1;
          send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
          sendShiftState();
          break;
        case MessageIds.REQ_PLAN_SHIFTS:
          send(MessageIds.EV_PLAN_SHIFTS, shiftList(new Body().i(r.i())));
          break;
        case MessageIds.REQ_PARKING_REGISTER: {
          int parkingId = r.i();
          registeredParking = parkingId == -1 || parkings.containsKey(parkingId) ? parkingId : registeredParking;
          send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
          break;
        }
        case MessageIds.REQ_PARK_INFO: {
          // i parking id, i count, count x (i crew id, s crew code, s name): the driver, if registered there
          int parkingId = r.i();
          Body crews = new Body().i(parkingId);
          if (registeredParking == parkingId && openShift != null) {
            crews.i(1).i(driver.id).s(String.valueOf(driver.id)).s(car.mark + " " + car.model + " " + car.number);
          } else {
            crews.i(0);
          }
          send(MessageIds.EV_PARKING_CREWS, crews);
          break;
        }
        case MessageIds.REQ_PAYMENT_INFO: {
          r.i();
          String payment = r.s();
          log("payment " + payment + " received");
          send(MessageIds.EV_PAYMENT_INFO_ACK, new Body().s(payment));
          replenished(payment, r); // ---- money ----
          break;
        }
        case MessageIds.REQ_SUBSCRIBE_ORDERS: {
          int parkingId = r.i();
          subscribedParkings.add(parkingId);
          sendParkingOrders(parkingId);
          break;
        }
        case MessageIds.REQ_UNSUBSCRIBE_ORDERS:
          subscribedParkings.remove(r.i());
          break;
        case MessageIds.REQ_PARKING_ORDERS:
          sendParkingOrders(r.i());
          break;
        case MessageIds.REQ_GET_ORDER:
        case MessageIds.REQ_CONFIRM_INCOMING_ORDER:
          getOrder(r.i());
          break;
        case MessageIds.REQ_CANCEL_ORDER: {
          r.b();
          int orderId = r.i();
          Order o = findOrder(orderId);
          boolean ok = o != null && o.taken && !o.finished;
          if (ok) {
            o.taken = false;
            log("order " + orderId + " refused, free again");
          }
          send(MessageIds.EV_ORDER_REFUSE_RESULT, new Body().i(orderId).b(!ok));
          if (ok) {
            notifySubscribers(o.parkingId);
          }
          break;
        }
        case MessageIds.REQ_TERMINATE_ORDER:
        case MessageIds.REQ_TERMINATE_BORDER: {
          int orderId = r.i();
          Order o = findOrder(orderId);
          if (o != null && o.taken) {
            o.finished = r.b();
            o.taken = o.finished;
            o.amount = r.f();
            o.finishTime = (int) (System.currentTimeMillis() / 1000);
            log("order " + orderId + (o.finished ? " finished, sum " + o.amount : " not done, free again"));
            if (!o.finished) {
              notifySubscribers(o.parkingId);
            }
          }
          send(MessageIds.EV_ORDER_FINISH, new Body().i(orderId));
          break;
        }
        case MessageIds.REQ_ORDERS_HISTORY:
          sendHistory(r.i());
          break;
        case MessageIds.REQ_ORDER: {
          // A finished order by id, or none
          Order o = findOrder(r.i());
          List<Order> found = new ArrayList<>();
          if (o != null && o.finished) {
            found.add(o);
          }
          send(MessageIds.EV_HISTORY_ORDER, orderList(new Body(), found));
          break;
        }
        // ---- money ----
        case MessageIds.REQ_ACCOUNTS:
          sendAccounts();
          break;
        case MessageIds.REQ_MAIN_ACCOUNT_BALANCE:
          send(MessageIds.EV_MAIN_ACCOUNT_BALANCE, new Body().f(balances.getOrDefault(0, 0f)));
          break;
        case MessageIds.REQ_ACCOUNT_OPERATIONS:
          sendOperations(r.i(), r.i());
          break;
        case MessageIds.REQ_WITHDRAWAL_SUM:
          withdraw(r.s(), r.f());
          break;
        // ---- end money ----
        case MessageIds.REQ_CHAT_MESSAGE:
        case MessageIds.REQ_CHAT_MESSAGE_STATE:
        case MessageIds.REQ_CHAT_HISTORY:
        case MessageIds.REQ_NEWS_ITEM:
        case MessageIds.REQ_MSG_TEMPLATES:
        case MessageIds.REQ_POLL_TYPES:
        case MessageIds.REQ_POLL_ANSWER:
          handleMessages(id, r);
          break;
        // ---- shift ----
        case MessageIds.REQ_BUY_PRIORITY: {
          String[] sell = null;
          int sellId = r.i();
          for (String[] p : sellPriorities) {
            sell = Integer.parseInt(p[1]) == sellId ? p : sell;
          }
          if (sell != null) {
            priority[1] += Integer.parseInt(sell[4]);
            priorityHistory.add(new Object[] {(int) (System.currentTimeMillis() / 1000), Integer.parseInt(sell[4]), sell[2]});
            log("priority " + sell[2] + " bought");
          }
          send(MessageIds.EV_BUY_PRIORITY_RESULT, new Body().b8(sell == null ? 2 : 0));
          sendPriority();
          break;
        }
        case MessageIds.REQ_HIST_DYN_PRIORITIES: {
          // the day of the time asked for: i day, i count, count x (i time, i value, s comment)
          int day = r.i() / 86400 * 86400;
          List<Object[]> found = new ArrayList<>();
          for (Object[] h : priorityHistory) {
            if ((int) h[0] >= day && (int) h[0] < day + 86400) {
              found.add(h);
            }
          }
          Body body = new Body().i(day).i(found.size());
          for (Object[] h : found) {
            body.i((int) h[0]).i((int) h[1]).s((String) h[2]);
          }
          send(MessageIds.EV_HIST_DYN_PRIORITIES, body);
          break;
        }
        case MessageIds.REQ_ALARM:
          log("ALARM from driver " + driver.id);
          // the other drivers on line see it
          for (Session other : sessions) {
            if (other != this && other.authorized) {
              other.send(MessageIds.EV_DRIVER_ALARM, new Body().s(profile[0]).s(String.valueOf(driver.id)).s(driver.phone).f(0).f(0));
            }
          }
          break;
        case MessageIds.REQ_CREW_STATE: {
          int stateId = r.i();
          for (String[] state : crewStates) {
            if (Integer.parseInt(state[0]) == stateId) {
              crewState = stateId;
              log("crew state " + state[1]);
            }
          }
          send(MessageIds.EV_CREW_STATE, new Body().i(crewState));
          break;
        }
        // ---- end shift ----
        default:
          if (!handleExtras(this, id, r) && !handleCar2(this, id, r) && !handleTrip(this, id, r) && !handleNet5(this, id, r)) {
            log("request " + id + " is not served by the stand-in");
          }
      }
    }

    // b isPhone, s phone or driver id, i legacy hash, s new hash, i car id
    private void auth(Reader r) {
      boolean isPhone = r.b();
      String login = r.s();
      int legacyHash = r.i();
      String newHash = r.s();
      int carId = r.i();
      // ---- car2 ---- a fleet driver has no car of his own; he signs in with the driver's password and data
      fleet = !isPhone && login.equals(fleetDriver);
      login = fleet ? String.valueOf(driver.id) : login;
      for (Driver d : drivers) {
        if (login.equals(isPhone ? d.phone : String.valueOf(d.id))) {
          driver = d;
        }
      }
      int code;
      if (isPhone ? !login.equals(driver.phone) : !login.equals(String.valueOf(driver.id))) {
        code = isPhone ? 12 : 1;
      } else if (!newHash.isEmpty() ? !newHash.equalsIgnoreCase(newPasswordHash(driver.password))
          : legacyHash != driver.password.hashCode()) {
        code = 1;
      } else if (carId != 0 && carId != driver.carId) {
        code = 9;
      } else {
        code = 0;
      }
      code = net5AuthCode(isPhone, login, legacyHash, newHash, code); // ---- net5 ----
      log("auth " + login + ": " + code);
      authorized = code == 0;
      send(MessageIds.EV_AUTH_RESULT, new Body().i(code).i(driver.carId));
      if (!authorized) {
        return;
      }
      sendServerSettings();
      Body list = new Body().i(parkings.size());
      for (Map.Entry<Integer, String> p : parkings.entrySet()) {
        list.i(p.getKey()).s(p.getValue());
      }
      send(MessageIds.EV_PARKING_LIST, list);
      send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
      sendShiftState();
      sendMoneySettings(); // ---- money ----
      sendMessagesAtLogin();
      sendExtrasAfterAuth(this);
      sendCar2AfterAuth(this);
      sendBannedApplications(this); // ---- start2 ----
      sendOrdersSettings();
      sendOrders2Settings(this);
      sendOrders4Settings(this);
      sendShiftData();
      sendTripTo(this); // ---- trip ----
      sendExtras3AfterAuth(this);
      sendOrders3AfterAuth(this); // ---- orders3 ----
      sendNet5AfterAuth(this); // ---- net5 ----
    }

    private void sendServerSettings() {
      send(MessageIds.EV_SERVER_SETTINGS, new Body().i(settings.extraProtoVersion).i((int) (System.currentTimeMillis() / 1000))
          .b(settings.useSubscribeOrders).b(settings.canStartShift).b(settings.canFinishShift).b(settings.useRegisterPark)
          .b(settings.canRequestOrder).b(settings.useAcceptButton).s(settings.currency).s(settings.dispPhone)
          // LifePay (money data), the car reservation schedule (car2 data), the chat text setting, rating clients;
          // features the stand-in does not serve: performance indicator, profile photo checks (max file size 0)
          .b(lifePayEnabled).b(reservationSchedule).i(reservationScheduleDays).b(chat.messageText).b(rateOrders).b(false).b(false).b(false).b(false).b(false).f(0)
          .i(distDetermination) // ---- start6 ----
          .b(movingToSource).b(useStartWaiting) // ---- orders5 ----
          .b(home[0].equals("1")).s(home[1]).d(Double.parseDouble(home[2])).d(Double.parseDouble(home[3]))); // ---- nav2 ----
    }

    private void startSms(String phone, boolean recovery) {
      if (!settings.useAuthSMS && !(recovery && settings.usePasswordRecovery)) {
        send(MessageIds.EV_START_AUTH_SMS_RESULT, new Body().b(false).i(2).i(0));
      } else if (!phone.equals(driver.phone)) {
        send(MessageIds.EV_START_AUTH_SMS_RESULT, new Body().b(false).i(3).i(0));
      } else {
        smsPhone = phone;
        smsCode = String.format("%04d", random.nextInt(10000));
        smsTime = System.currentTimeMillis();
        log("SMS to " + phone + ": code " + smsCode);
        send(MessageIds.EV_START_AUTH_SMS_RESULT, new Body().b(true).i(0).i(1));
      }
    }

    // On success the driver id and the password go back; a recovery sets a new password
    private void finishSms(String phone, boolean recovery, String code) {
      int error;
      if (smsCode == null || !phone.equals(smsPhone)) {
        error = 3;
      } else if (System.currentTimeMillis() - smsTime > SMS_CODE_LIFETIME_MS) {
        error = 4;
      } else if (!code.equals(smsCode)) {
        error = 5;
      } else {
        error = 0;
      }
      if (error != 0) {
        send(MessageIds.EV_FINISH_AUTH_SMS_RESULT, new Body().b(false).i(error).i(0).s(""));
        return;
      }
      smsCode = null;
      if (recovery) {
        driver.password = String.format("%06d", random.nextInt(1000000));
        log("new password of driver " + driver.id + ": " + driver.password);
      }
      send(MessageIds.EV_FINISH_AUTH_SMS_RESULT, new Body().b(true).i(0).i(driver.id).s(driver.password));
    }

    // ---- shift ----
    // The crew states (i count, count x (i id, s name, i system state), then the current: i id), priorities,
    // alarm settings, the driver's profile and car
    private void sendShiftData() {
      Body body = new Body().i(crewStates.size());
      for (String[] state : crewStates) {
        body.i(Integer.parseInt(state[0])).s(state[1]).i(Integer.parseInt(state[2]));
      }
      send(MessageIds.EV_CREW_STATES, body);
      send(MessageIds.EV_CREW_STATE, new Body().i(crewState));
      Body sell = new Body().i(1).i(sellPriorities.size());
      for (String[] p : sellPriorities) {
        sell.i(Integer.parseInt(p[1])).s(p[2]).i(Integer.parseInt(p[3])).i(Integer.parseInt(p[4])).f(Float.parseFloat(p[5]));
      }
      send(MessageIds.EV_SELL_PRIORITIES, sell);
      sendPriority();
      send(MessageIds.EV_ALARM_SETTINGS, new Body().b(alarmSettings[0]).b(alarmSettings[1]).b(alarmSettings[2]));
      // driver info: strings with 2-byte lengths: name and crew code lengths, name, crew code, licence, formatted crew code
      byte[] name = profile[0].getBytes(CHARSET);
      byte[] code = String.valueOf(driver.id).getBytes(CHARSET);
      byte[] licence = profile[1].getBytes(CHARSET);
      Body info = new Body().b8(name.length & 0xff).b8(name.length >> 8).b8(code.length & 0xff).b8(code.length >> 8);
      info.out.write(name, 0, name.length);
      info.out.write(code, 0, code.length);
      info.b8(licence.length & 0xff).b8(licence.length >> 8).out.write(licence, 0, licence.length);
      info.b8(code.length & 0xff).b8(code.length >> 8).out.write(code, 0, code.length);
      send(MessageIds.EV_DRIVER_INFO, info);
      // crew info: s mark, s model, s color, s number, i year, s owner, i class
      send(MessageIds.EV_CREW_INFO, new Body().s(car.mark).s(car.model).s(car.color).s(car.number)
          .i(Integer.parseInt(profile[3])).s(profile[4]).i(0));
      send(MessageIds.EV_DRIVER_RATING, new Body().f(Float.parseFloat(profile[2])));
    }

    // i static, i dynamic, i rating, i common (their sum), b the history of the dynamic priority may be shown
    private void sendPriority() {
      send(MessageIds.EV_DRIVER_PRIORITY, new Body().i(priority[0]).i(priority[1]).i(priority[2])
          .i(priority[0] + priority[1] + priority[2]).b(priority[3] == 1));
    }
    // ---- end shift ----

    // b use the car list, i count, count x (i id, s mark, s model, s number, s color)
    private void sendAvailableCars() {
      if (fleet) {
        sendFleetCars(this); // ---- car2 ----
        return;
      }
      send(MessageIds.EV_AVAILABLE_CARS, new Body().b(false).i(1)
          .i(car.id).s(car.mark).s(car.model).s(car.number).s(car.color));
    }

    private Body shiftList(Body body) {
      body.i(shifts.size());
      for (Shift s : shifts) {
        shift(body, s);
      }
      return body;
    }

    // i id, s name, f cost, i status, i type, i start, i finish, i length
    private Body shift(Body body, Shift s) {
      return body.i(s.id).s(s.name).f(s.cost).i(s.status).i(s.type).i(s.startTime).i(s.finishTime).i(s.length);
    }

    // b on shift [, shift]
    private void sendShiftState() {
      Body body = new Body().b(openShift != null);
      if (openShift != null) {
        shift(body, openShift);
      }
      send(MessageIds.EV_SHIFT_STATE, body);
    }

    // Result codes as StartShiftResult: 0 success, 1 unknown
    private void startShift(int shiftId) {
      Shift s = findShift(shiftId);
      int result = s == null || !settings.canStartShift ? 1 : 0;
      if (result == 0) {
        openShift = s;
        log("shift " + s.id + " open");
      }
      send(MessageIds.EV_START_SHIFT_RESULT, new Body().i(result));
      sendShiftState();
    }

    // i parking id, i count, count x order; only free orders
    private void sendParkingOrders(int parkingId) {
      List<Order> free = new ArrayList<>();
      for (Order o : orders) {
        if ((o.parkingId == parkingId || parkingId == -1) && !o.taken && !o.finished) {
          free.add(o);
        }
      }
      send(MessageIds.EV_PARKING_ORDERS, orderList(new Body().i(parkingId), free));
    }

    // i count, count x (i id, f amount, s source address, s destination address)
    private Body orderList(Body body, List<Order> list) {
      body.i(list.size());
      for (Order o : list) {
        body.i(o.id).f(o.amount).s(o.source).s(o.dest);
        priorOf(body, o); // ---- orders3 ----
        body.i(gprsStates.getOrDefault(o.id, 0)).i(orderBundles.getOrDefault(o.id, 0)); // ---- orders4 ----
        nav2Of(body, o); // ---- nav2 ----
        if (o.finished) {
          body.i(2).i(o.finishTime); // history: success, finish time
          body.b(clientChats.stream().anyMatch(m -> m.passengerId == o.id)); // ---- chat2 ---- the order had chat messages
        }
      }
      return body;
    }

    // Result 0 taken, 1 another driver was first (or no such order), 2 the driver is off shift
    private void getOrder(int orderId) {
      Order o = findOrder(orderId);
      int result = o == null || o.taken || o.finished ? 1 : openShift == null ? 2 : 0;
      if (result == 0) {
        o.taken = true;
        log("order " + orderId + " accepted");
      }
      send(MessageIds.EV_GET_ORDER_RESULT, new Body().i(orderId).b8(result));
      if (result == 0) {
        notifySubscribers(o.parkingId);
      }
    }

    // i date, f total, i count, count x order: the orders finished that day
    private void sendHistory(int date) {
      int from = date == 0 ? (int) (System.currentTimeMillis() / 1000 / 86400 * 86400) : date;
      List<Order> done = new ArrayList<>();
      float total = 0;
      for (Order o : orders) {
        if (o.finished && o.finishTime >= from && o.finishTime < from + 86400) {
          done.add(o);
          total += o.amount;
        }
      }
      send(MessageIds.EV_ORDERS_HISTORY, orderList(new Body().i(from).f(total), done));
    }

    // ---- money ----

    // After auth: the gate token, the money settings and the terminal accounts
    private void sendMoneySettings() {
      send(MessageIds.EV_MARKET_CREW_ID, new Body().s(money.marketCrewId));
      send(MessageIds.EV_WITHDRAWAL_SETTINGS, new Body().b(money.withdrawalEnabled).f(money.minWithdrawal)
          .f(money.maxWithdrawal).s(money.withdrawalComment));
      send(MessageIds.EV_WITHDRAWAL_SUM, new Body().i((int) (System.currentTimeMillis() / 1000)).f(withdrawnToday));
      send(MessageIds.EV_REPLENISH_SETTINGS, new Body().b(money.replenishEnabled).f(money.replenishSum).s(money.replenishComment));
      send(MessageIds.EV_ACCOUNT_OPERATIONS_SETTINGS, new Body().b(money.operationsEnabled).i(money.operationsSyncDays));
      send(MessageIds.EV_VIRTUAL_ACCOUNT_SETTINGS, new Body().b(money.virtualAccountsEnabled));
      Body terminals = new Body().i(terminalAccounts.size());
      for (String[] t : terminalAccounts) {
        terminals.s(t[0]).s(t[1]);
      }
      send(MessageIds.EV_TERMINAL_ACCOUNTS, terminals);
    }

    // i version, b show accounts, i count, count x (i id, s name); then f main, i count, count x (i id, f balance)
    void sendAccounts() {
      Body names = new Body().i(0).b(true).i(accountNames.size());
      Body sums = new Body().f(balances.getOrDefault(0, 0f)).i(balances.size());
      for (Map.Entry<Integer, String> a : accountNames.entrySet()) {
        names.i(a.getKey()).s(a.getValue());
        sums.i(a.getKey()).f(balances.get(a.getKey()));
      }
      send(MessageIds.EV_ACCOUNTS, names);
      send(MessageIds.EV_ACCOUNTS_BALANCE, sums);
    }

    // Operations of the account up to the end of the asked day (0: now), newest first:
    // i total, i count, count x (i id, i created, i type, s description, s app, f sum, f bonus, i order, b canceled, i rating, i type)
    private void sendOperations(int accountId, int until) {
      int to = until == 0 ? Integer.MAX_VALUE : until;
      int from = money.operationsSyncDays == 0 ? 0 : (int) (System.currentTimeMillis() / 1000) - money.operationsSyncDays * 86400;
      List<Operation> found = new ArrayList<>();
      for (Operation o : operations) {
        if (o.accountId == accountId && o.createdAt <= to && o.createdAt >= from) {
          found.add(0, o);
        }
      }
      Body body = new Body().i(found.size()).i(found.size());
      for (Operation o : found) {
        body.i(o.id).i(o.createdAt).i(o.type).s(o.description).s(o.applicationName).f(o.sum).f(0)
            .i(o.orderId).b(false).i(0).i(0);
      }
      send(MessageIds.EV_ACCOUNT_OPERATIONS, body);
    }

    // A withdrawal within the settings' limits and the main balance debits the main account
    private void withdraw(String cardId, float sum) {
      float balance = balances.getOrDefault(0, 0f);
      boolean ok = money.withdrawalEnabled && sum > 0 && sum <= balance
          && (money.minWithdrawal <= 0 || sum >= money.minWithdrawal)
          && (money.maxWithdrawal <= 0 || withdrawnToday + sum <= money.maxWithdrawal);
      log("withdrawal of " + sum + " to card " + cardId + (ok ? " done" : " refused"));
      if (ok) {
        withdrawnToday += sum;
        addOperation(0, 1, "Withdrawal to card " + cardId, sum);
      }
      send(MessageIds.EV_WITHDRAWAL_SUM, new Body().i((int) (System.currentTimeMillis() / 1000)).f(withdrawnToday));
    }
    // A payment made in the LifePay app (s pan, i kind, i pay system, s description, l date, f amount, ...)
    // credits the main account once and is confirmed by its id
    private void replenished(String payment, Reader r) {
      r.s();
      r.i();
      r.i();
      String description = r.s();
      r.i();
      r.i();
      float amount = r.f();
      if (creditedPayments.add(payment)) {
        addOperation(0, 0, description, amount);
      }
      send(MessageIds.EV_REPLENISH_CONFIRMATION, new Body().s(payment));
    }
    // ---- end money ----
    // ---- messages ----

    // After login: the chat settings, the versions of templates and poll types, the news list,
    // the active polls and every chat and system message still waiting for the driver
    private void sendMessagesAtLogin() {
      send(MessageIds.EV_CHAT_DRIVER_SETTINGS, new Body().b(chat.withoutOrder).b(chat.enabled));
      send(MessageIds.EV_CHAT_CLIENT_SETTINGS, new Body().b(chat.toClient).i(0));
      send(MessageIds.EV_TEMPLATE_MESSAGES, new Body().i(templatesVersion).b(false));
      send(MessageIds.EV_POLL_TYPES, new Body().i(pollTypesVersion).b(false).i(0));
      sendNewsList();
      sendActivePolls();
      for (ChatMessage m : inbox) {
        sendChatMessage(m);
      }
      for (Map.Entry<Integer, String> m : systemMessages.entrySet()) {
        // i id, i type (2 shown), s sender, i unused, s text
        send(MessageIds.EV_SYSTEM_MESSAGE, new Body().i(m.getKey()).i(2).s("").i(0).s(m.getValue()));
      }
    }

    private void handleMessages(short id, Reader r) {
      switch (id) {
        case MessageIds.REQ_CHAT_MESSAGE:
          receiveChatMessage(r.s(), r.i(), r.s(), r.s(), r.i(), r.s());
          break;
        case MessageIds.REQ_CHAT_MESSAGE_STATE: {
          // 3 delivered: the message stops waiting; 4 read: a news item is marked read
          int messageId = r.i();
          int state = r.i();
          if (state == 3) {
            inbox.removeIf(m -> m.id == messageId);
            systemMessages.remove(messageId);
          } else if (state == 4) {
            for (News n : news) {
              n.read |= n.id == messageId;
            }
          }
          log("message " + messageId + " state " + state);
          break;
        }
        case MessageIds.REQ_CHAT_HISTORY: {
          // i passenger (order) id, i count, count x (i id, i 0, i 0, i state 3 client / 4 driver, i 0, i 0, i date, s text)
          int orderId = r.i();
          List<ChatMessage> history = new ArrayList<>();
          for (ChatMessage m : clientChats) {
            if (m.passengerId == orderId) {
              history.add(m);
            }
          }
          Body body = new Body().i(orderId).i(history.size());
          for (ChatMessage m : history) {
            body.i(m.id).i(0).i(0).i(m.senderKind == 4 ? 3 : 4).i(0).i(0).i(m.date).s(m.text);
          }
          send(MessageIds.EV_CHAT_CLIENT_HISTORY, body);
          break;
        }
        case MessageIds.REQ_NEWS_ITEM: {
          // i version, i id, i unused, i date, s title, s body, b upgradable
          int newsId = r.i();
          for (News n : news) {
            if (n.id == newsId) {
              send(MessageIds.EV_NEWS_DETAIL, new Body().i(news.size()).i(n.id).i(0).i(n.date).s(n.title).s(n.body).b(false));
            }
          }
          break;
        }
        case MessageIds.REQ_MSG_TEMPLATES: {
          Body body = new Body().i(templatesVersion).b(true).i(templates.size());
          for (String t : templates) {
            body.s(t);
          }
          send(MessageIds.EV_TEMPLATE_MESSAGES, body);
          break;
        }
        case MessageIds.REQ_POLL_TYPES: {
          // i version, b 1, i count, count x (i id, s name, s message, i n, n x (i id, s name, b needs a comment))
          Body body = new Body().i(pollTypesVersion).b(true).i(pollTypes.size());
          for (PollType t : pollTypes) {
            body.i(t.id).s(t.name).s(t.message).i(t.variants.size());
            for (String[] v : t.variants) {
              body.i(Integer.parseInt(v[0])).s(v[1]).b(v[2].equals("1"));
            }
          }
          send(MessageIds.EV_POLL_TYPES, body);
          break;
        }
        case MessageIds.REQ_POLL_ANSWER: {
          int pollId = r.i();
          int variant = r.i();
          String comment = r.s();
          if (activePolls.remove(pollId) != null) {
            pollAnswers.add(pollId + "|" + variant + "|" + comment);
            log("poll " + pollId + " answered: variant " + variant + " " + comment);
          }
          sendActivePolls();
          break;
        }
        default:
          break;
      }
    }

    // s guid, i receiver kind (1 operator, 2 all drivers, 3 a driver, 4 a client), s receiver code,
    // s old sender name, i order id, s text: stored, confirmed to the sender, passed on to other drivers
    private void receiveChatMessage(String guid, int receiverKind, String receiverCode, String oldSender, int orderId, String text) {
      ChatMessage m = new ChatMessage();
      m.id = nextMessageId++;
      m.senderKind = 3;
      m.senderName = String.valueOf(driver.id);
      m.passengerId = receiverKind == 4 ? orderId : 0;
      m.text = text;
      m.date = (int) (System.currentTimeMillis() / 1000);
      (receiverKind == 4 ? clientChats : sentByDriver).add(m);
      log("chat message " + m.id + " to " + receiverKind + "/" + receiverCode + ": " + text);
      // s sender code, i the last delivered id
      send(MessageIds.EV_CHAT_DELIVERED, new Body().s(m.senderName).i(m.id));
      if (receiverKind == 2 || receiverKind == 3) {
        for (Session s : sessions) {
          if (s != this && s.authorized) {
            s.sendChatMessage(m);
          }
        }
      }
    }

    // i id, i sender kind, s sender name, i passenger id, s text
    private void sendChatMessage(ChatMessage m) {
      send(MessageIds.EV_CHAT_MESSAGE, new Body().i(m.id).i(m.senderKind).s(m.senderName).i(m.passengerId).s(m.text));
    }

    // ---- chat2 ----
    // The client of an order writes to its driver (TEST_CLIENT_MESSAGE from a test): the message joins the order's
    // client chat and goes to the signed-in driver; it carries no client name (the order's card has it)
    private void clientMessage(int orderId, String text) {
      ChatMessage m = new ChatMessage();
      m.id = nextMessageId++;
      m.senderKind = 4;
      m.senderName = "";
      m.passengerId = orderId;
      m.text = text;
      m.date = (int) (System.currentTimeMillis() / 1000);
      clientChats.add(m);
      log("client of order " + orderId + " writes " + m.id + ": " + text);
      for (Session s : sessions) {
        if (s.authorized) {
          s.sendChatMessage(m);
        }
      }
    }

    // i version, b not empty, i count, count x (i id, i date, s title), count x b read
    private void sendNewsList() {
      Body body = new Body().i(news.size()).b(!news.isEmpty()).i(news.size());
      for (News n : news) {
        body.i(n.id).i(n.date).s(n.title);
      }
      for (News n : news) {
        body.b(n.read);
      }
      send(MessageIds.EV_NEWS, body);
    }

    // i count, count x (i poll id, i poll type id)
    private void sendActivePolls() {
      Body body = new Body().i(activePolls.size());
      for (Map.Entry<Integer, Integer> p : activePolls.entrySet()) {
        body.i(p.getKey()).i(p.getValue());
      }
      send(MessageIds.EV_ACTIVE_POLLS, body);
    }
    // ---- orders ----

    // Requests of the orders area; false for the others
    private boolean handleOrders(short id, Reader r) {
      switch (id) {
        case MessageIds.REQ_GET_ORDER:
        case MessageIds.REQ_CONFIRM_INCOMING_ORDER: {
          int orderId = r.i();
          int minute = r.buf.get();
          getOrder(orderId);
          Order o = findOrder(orderId);
          if (o != null && o.taken && !o.finished && !orderStates.containsKey(orderId)) {
            // The dispatcher accepts the order at once; with 0 minutes the driver is at the place
            currentOrderId = orderId;
            orderStates.put(orderId, "accepted, " + minute + " min");
            send(MessageIds.EV_ORDER_ACCEPTED, new Body().b(minute == 0).i(minute));
          }
          return true;
        }
        case MessageIds.REQ_PARKING_REGISTER: {
          int parkingId = r.i();
          registeredParking = parkingId == -1 || parkings.containsKey(parkingId) ? parkingId : registeredParking;
          send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
          sendParkingInfo();
          return true;
        }
        case MessageIds.REQ_MOVING_TO_SOURCE:
          setOrderState(r.i(), "moving to the client");
          return true;
        case MessageIds.REQ_AT_PLACE:
          setOrderState(currentOrderId, "at place");
          return true;
        case MessageIds.REQ_INSIDE:
          setOrderState(currentOrderId, "inside");
          return true;
        case MessageIds.REQ_CLIENT_ABSENT:
          setOrderState(currentOrderId, "client absent");
          send(MessageIds.EV_CLIENT_ABSENT_RESULT, new Body().b8(0));
          return true;
        case MessageIds.REQ_TERMINATE_ORDER: {
          // The common finish, then the order is no longer the driver's
          int orderId = r.i();
          Order o = findOrder(orderId);
          if (o != null && o.taken) {
            o.finished = r.b();
            o.taken = o.finished;
            o.amount = r.f();
            o.finishTime = (int) (System.currentTimeMillis() / 1000);
            log("order " + orderId + (o.finished ? " finished, sum " + o.amount : " not done, free again"));
            if (!o.finished) {
              notifySubscribers(o.parkingId);
            }
          }
          send(MessageIds.EV_ORDER_FINISH, new Body().i(orderId));
          orderStates.remove(orderId);
          currentOrderId = currentOrderId == orderId ? -1 : currentOrderId;   // the dispatcher may give him the next one
          send(MessageIds.EV_LOST_ORDER, new Body().s("").i(orderId).b(false).i(0));
          return true;
        }
        case MessageIds.REQ_RATE_ORDER: {
          int orderId = r.i();
          int rating = r.buf.get();
          String comment = r.s();
          ratings.put(orderId, rating + " " + comment);
          log("order " + orderId + " rated " + rating + " " + comment);
          return true;
        }
        case MessageIds.REQ_CALC_COMPLETED:
        case MessageIds.REQ_TAXIMETER_STATE:
        case MessageIds.REQ_CURRENT_DATA:
          log("taximeter data " + id + " of the order " + currentOrderId);
          return true;
        default:
          return false;
      }
    }

    private void setOrderState(int orderId, String state) {
      orderStates.put(orderId, state);
      log("order " + orderId + ": " + state);
    }

    // The minutes the driver can choose when taking an order, the history on, then the parkings' counts
    private void sendOrdersSettings() {
      Body body = new Body().i(minuteTemplates.size());
      for (int m : minuteTemplates) {
        body.i(m);
      }
      send(MessageIds.EV_MINUTES_TEMPLATES, body);
      send(MessageIds.EV_ORDER_HISTORY_ENABLED, new Body().b(true));
      sendParkingInfo();
    }

    // Notify options (on, free orders each 60 s, prior orders off), then each parking and -1 (all free orders)
    // with its crews and free orders: i id, i crews, i n, n x i order id
    void sendParkingInfo() {
      Body body = new Body().b(true).b(true).i(60).b(false).b(false).i(0).b(false).i(parkings.size() + 1);
      for (int parkingId : parkings.keySet()) {
        parkingInfo(body, parkingId, parkingCrews.getOrDefault(parkingId, 0)
            + (registeredParking == parkingId && openShift != null ? 1 : 0));
      }
      send(MessageIds.EV_PARKING_INFO, parkingInfo(body, -1, 0));
    }

    private Body parkingInfo(Body body, int parkingId, int crews) {
      List<Integer> free = new ArrayList<>();
      for (Order o : orders) {
        if ((o.parkingId == parkingId || parkingId == -1) && !o.taken && !o.finished) {
          free.add(o.id);
        }
      }
      body.i(parkingId).i(crews).i(free.size());
      for (int orderId : free) {
        body.i(orderId);
      }
      return body;
    }
  }

  // ---- orders ----
  private final Map<Integer, String> orderStates = new LinkedHashMap<>();   // the state the driver set last
  private final Map<Integer, String> ratings = new LinkedHashMap<>();       // rating and comment
  private final Map<Integer, Integer> parkingCrews = new LinkedHashMap<>(); // other crews standing in a parking
  private int currentOrderId = -1;
  private final List<Integer> minuteTemplates = new ArrayList<>();

  // parkcrews|parking id|crews of other drivers standing there; done|order id: an order finished at the start;
  // minutes|m|m...: the arrival minutes offered to the driver
  private boolean loadOrders(String[] f) {
    if (f[0].equals("minutes")) {
      for (int i = 1; i < f.length; i++) {
        minuteTemplates.add(Integer.parseInt(f[i]));
      }
      return true;
    }
    if (f[0].equals("parkcrews")) {
      parkingCrews.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
      return true;
    }
    if (f[0].equals("done")) {
      Order o = findOrder(Integer.parseInt(f[1]));
      o.taken = o.finished = true;
      o.finishTime = (int) (System.currentTimeMillis() / 1000);
      return true;
    }
    return false;
  }

  // ---- money ----
  // Books an operation on an account and sends every session its new balances
  private void addOperation(int accountId, int type, String description, float sum) {
    Operation o = new Operation();
    o.id = nextOperationId++;
    o.accountId = accountId;
    o.createdAt = (int) (System.currentTimeMillis() / 1000);
    o.type = type;
    o.description = description;
    o.applicationName = "";
    o.sum = sum;
    operations.add(o);
    balances.put(accountId, balances.getOrDefault(accountId, 0f) + (type == 0 ? sum : -sum));
    for (Session s : sessions) {
      if (s.authorized) {
        s.sendAccounts();
        s.send(MessageIds.EV_MAIN_ACCOUNT_BALANCE, new Body().f(balances.getOrDefault(0, 0f)));
      }
    }
  }
  // ---- end money ----

  // Every session subscribed to the parking gets its new list of free orders
  private void notifySubscribers(int parkingId) {
    for (Session s : sessions) {
      if (s.authorized && s.subscribedParkings.contains(parkingId)) {
        s.sendParkingOrders(parkingId);
      }
      if (s.authorized && s.subscribedParkings.contains(-1)) {
        s.sendParkingOrders(-1);
      }
      if (s.authorized) {
        s.sendParkingInfo();
      }
    }
  }

  // ---- shift ----
  // The only shift that is working, free or bought; null when none or several
  private Shift ownShift() {
    Shift own = null;
    for (Shift s : shifts) {
      if (s.status >= 0 && s.status <= 2) {
        if (own != null) {
          return null;
        }
        own = s;
      }
    }
    return own;
  }
  // ---- end shift ----

  private Shift findShift(int id) {
    for (Shift s : shifts) {
      if (s.id == id) {
        return s;
      }
    }
    return null;
  }

  private Order findOrder(int id) {
    for (Order o : orders) {
      if (o.id == id) {
        return o;
      }
    }
    return null;
  }

  private static String newPasswordHash(String password) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest((password.trim() + PASSWORD_KEY).getBytes(java.nio.charset.StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02X", b));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- trip ----
  // The taximeter's settings and the tariffs (their scripts) the driver's taximeter calculates by.
  private boolean useTaximeter = true;
  private int amountModify = 2;
  private final List<String[]> tariffs = new ArrayList<>();   // id, name, the shift's tariff, script

  // taximeter|use|amount modify; tariff|id|name|the shift's tariff|script (lines joined by \n)
  private boolean loadTrip(String[] f) {
    if (f[0].equals("taximeter")) {
      useTaximeter = f[1].equals("1");
      amountModify = Integer.parseInt(f[2]);
      return true;
    }
    if (f[0].equals("tariff")) {
      tariffs.add(new String[] {f[1], f[2], f[3], f[4].replace("\\n", "\n")});
      return true;
    }
    return false;
  }

  // Sent after the sign-in: b use, i amount modify; each tariff: i id, s name, s script, b the shift's
  private void sendTripTo(Session session) {
    session.send(MessageIds.EV_TAXIMETER_SETTINGS, new Body().b(useTaximeter).i(amountModify));
    for (String[] t : tariffs) {
      session.send(MessageIds.EV_TARIFF, new Body().i(Integer.parseInt(t[0])).s(t[1]).s(t[3]).b(t[2].equals("1")));
    }
  }
  private int nextBorderOrderId = 5001;

  // A border trip the driver starts becomes an order of the driver's, its id sent back with the trip's guid
  private boolean handleTrip(Session session, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_BORDER_GUID:
        log("border guid " + r.s());
        return true;
      case MessageIds.REQ_START_BORDER_ORDER: {
        int type = r.i();
        int tariffId = r.i();
        r.l();
        String guid = r.s();
        Order o = new Order();
        o.id = nextBorderOrderId++;
        o.source = o.dest = "";
        o.taken = true;
        orders.add(o);
        log("border order " + o.id + " (type " + type + ", tariff " + tariffId + ")");
        session.send(MessageIds.EV_BORDER_ORDER_ID, new Body().i(o.id).s(guid));
        return true;
      }
      default:
        return false;
    }
  }
  // ---- end trip ----

  // ---- extras ----
  // Car attributes (descriptions and the values of the driver's car), GPS positions of the crew.

  static class AttributeInfo {
    int id, type;
    String name;
    boolean hidden;
  }

  static class AttributeValue {
    int id;
    boolean bool;
    float number;
    String text = "";
    double doubleValue;
  }

  private int attributesVersion;
  private final List<AttributeInfo> attributeInfos = new ArrayList<>();
  private final Map<Integer, AttributeValue> carAttributes = new LinkedHashMap<>();
  private float gpsLat, gpsLon, gpsSpeed;
  private final List<String[]> addresses = new ArrayList<>();     // name, lat, lon
  private final Map<Integer, String> roadEventTypes = new LinkedHashMap<>();
  private final List<Body> roadEvents = new ArrayList<>();          // each as its wire record
  private int nextRoadEventId = 1;
  private int soundRulesVersion;
  private final Map<Integer, String> soundRules = new LinkedHashMap<>();   // id, text of the rule's file

  private boolean loadExtras(String[] f) {
    switch (f[0]) {
      case "attributes":
        attributesVersion = Integer.parseInt(f[1]);
        return true;
      case "attribute": {
        AttributeInfo a = new AttributeInfo();
        a.id = Integer.parseInt(f[1]);
        a.name = f[2];
        a.type = Integer.parseInt(f[3]);
        a.hidden = f[4].equals("1");
        attributeInfos.add(a);
        return true;
      }
      case "carattr": {
        AttributeValue v = new AttributeValue();
        v.id = Integer.parseInt(f[1]);
        v.bool = f[2].equals("1");
        v.number = Float.parseFloat(f[3]);
        v.text = f[4];
        v.doubleValue = v.number;
        carAttributes.put(v.id, v);
        return true;
      }
      case "address":
        addresses.add(new String[] {f[1], f[2], f[3]});
        return true;
      case "roadevent": {
        int type = Integer.parseInt(f[1]);
        roadEvents.add(new Body().i(nextRoadEventId++).b8(1).i(type).i(type).i(0)
            .f(Float.parseFloat(f[3])).f(Float.parseFloat(f[2])).s(f[4]));
        return true;
      }
      case "soundrules":
        soundRulesVersion = Integer.parseInt(f[1]);
        return true;
      case "soundrule":
        soundRules.put(Integer.parseInt(f[1]), f[2]);
        return true;
      case "roadeventtype":
        roadEventTypes.put(Integer.parseInt(f[1]), f[2]);
        return true;
      default:
        return false;
    }
  }

  // After a successful auth: the version of the attribute descriptions and the values of the car
  private void sendExtrasAfterAuth(Session s) {
    s.send(MessageIds.EV_ATTRIBUTES, new Body().i(attributesVersion).b(false));
    sendCarAttributes(s);
    // driver release is used, with the parking choice; road events are on, with their details
    s.send(MessageIds.EV_DRIVER_RELEASE_USED, new Body().b(true));
    s.send(MessageIds.EV_DRIVER_RELEASE_SETTINGS, new Body().b(true).i(0));
    s.send(MessageIds.EV_ROAD_EVENTS_SETTINGS, new Body().b(true).b(true));
    s.send(MessageIds.EV_ROAD_EVENTS, roadEventList(true, roadEvents));
    s.send(MessageIds.EV_SOUND_RULES, new Body().i(soundRulesVersion).b(false).i(0));
  }

  private boolean handleExtras(Session s, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_ORDER_PARAMS:
        sendAttributeInfos(s);
        return true;
      case MessageIds.REQ_SET_CAR_ATTRIBUTES: {
        int count = r.i();
        List<AttributeValue> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
          AttributeValue v = new AttributeValue();
          v.id = r.i();
          v.bool = r.b();
          v.number = r.f();
          v.text = r.s();
          values.add(v);
        }
        for (AttributeValue v : values) {
          v.doubleValue = r.d();
          if (carAttributes.containsKey(v.id)) {
            carAttributes.put(v.id, v);
            log("car attribute " + v.id + " = " + v.bool + "/" + v.number + "/" + v.text);
          }
        }
        sendCarAttributes(s);
        return true;
      }
      case MessageIds.REQ_GPS:
        gpsLat = r.f();
        gpsLon = r.f();
        gpsSpeed = r.f();
        log("gps " + gpsLat + " " + gpsLon + " speed " + gpsSpeed + " bearing " + r.f() + " provider " + r.b8());
        return true;
      case MessageIds.REQ_DRIVER_RELEASE: {
        String address = r.s();
        double lat = r.d();
        double lon = r.d();
        long parkingId = r.l();
        long time = r.l();
        log("driver release " + address + " parking " + parkingId + " at " + lat + " " + lon + " in "
            + Math.round((time - System.currentTimeMillis()) / 60000.0) + " min");
        return true;
      }
      case MessageIds.REQ_NEAREST_ADDRESS: {
        int requestId = r.i();
        double lat = r.d();
        double lon = r.d();
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] a : addresses) {
          double d = Math.hypot(Double.parseDouble(a[1]) - lat, Double.parseDouble(a[2]) - lon);
          if (d < best) {
            best = d;
            nearest = a;
          }
        }
        Body body = new Body().i(requestId).b(nearest != null);
        if (nearest != null) {
          body.s(nearest[0]).f(Float.parseFloat(nearest[1])).f(Float.parseFloat(nearest[2]));
        } else {
          body.s("").f(0).f(0);
        }
        s.send(MessageIds.EV_NEAREST_ADDRESS, body);
        return true;
      }
      case MessageIds.REQ_SOUND_PLAY_RULES: {
        // i version, b 1 (full list), i count, count x (i id, s file name, i size, bytes)
        Body body = new Body().i(soundRulesVersion).b(true).i(soundRules.size());
        for (Map.Entry<Integer, String> rule : soundRules.entrySet()) {
          byte[] data = rule.getValue().getBytes(CHARSET);
          body.i(rule.getKey()).s("rule" + rule.getKey() + ".json").i(data.length);
          body.out.write(data, 0, data.length);
        }
        s.send(MessageIds.EV_SOUND_RULES, body);
        return true;
      }
      case MessageIds.REQ_CALC_FULL_ROUTE: {
        // A straight line through the points at 40 km/h: i id, b active, f length (km), f duration (min),
        // f speed (km/h), i traffic lights, i count, count x (f lat, f lon)
        int requestId = r.i();
        int count = r.i();
        double[][] points = new double[count][];
        double length = 0;
        for (int i = 0; i < count; i++) {
          points[i] = new double[] {r.d(), r.d()};
          r.s();
          if (i > 0) {
            length += distance(points[i - 1], points[i]);
          }
        }
        Body body = new Body().i(requestId).b(true).f((float) (length / 1000)).f((float) (length / 1000 / 40 * 60)).f(40).i(0).i(count);
        for (double[] p : points) {
          body.f((float) p[0]).f((float) p[1]);
        }
        s.send(MessageIds.EV_ROUTE, body);
        return true;
      }
      case MessageIds.REQ_ROAD_EVENT_TYPES: {
        // i version, b 1, i count, count x (i id, s name, i group, i icon), then per type i 0 attributes
        Body body = new Body().i(1).b(true).i(roadEventTypes.size());
        for (Map.Entry<Integer, String> t : roadEventTypes.entrySet()) {
          body.i(t.getKey()).s(t.getValue()).i(0).i(0);
        }
        for (int i = 0; i < roadEventTypes.size(); i++) {
          body.i(0);
        }
        s.send(MessageIds.EV_ROAD_EVENT_TYPES, body);
        return true;
      }
      case MessageIds.REQ_CREATE_ROAD_EVENT: {
        r.l();
        int type = r.i();
        double lat = r.d();
        double lon = r.d();
        String comment = r.s();
        if (!roadEventTypes.containsKey(type)) {
          log("road event of unknown type " + type);
          return true;
        }
        // i id, b change (1 added), i kind, i type, i priority, f lon, f lat, s comment
        Body event = new Body().i(nextRoadEventId++).b8(1).i(type).i(type).i(0).f((float) lon).f((float) lat).s(comment);
        roadEvents.add(event);
        log("road event " + roadEventTypes.get(type) + " at " + lat + " " + lon + ": " + comment);
        List<Body> added = new ArrayList<>();
        added.add(event);
        for (Session other : sessions) {
          if (other.authorized) {
            other.send(MessageIds.EV_ROAD_EVENTS, roadEventList(false, added));
          }
        }
        return true;
      }
      default:
        return false;
    }
  }

  // metres between two points (lat, lon)
  private static double distance(double[] a, double[] b) {
    double dLat = Math.toRadians(b[0] - a[0]);
    double dLon = Math.toRadians(b[1] - a[1]);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(h));
  }

  // b full list, i count, count x event
  private Body roadEventList(boolean full, List<Body> events) {
    Body body = new Body().b(full).i(events.size());
    for (Body e : events) {
      byte[] b = e.bytes();
      body.out.write(b, 0, b.length);
    }
    return body;
  }

  // i version, b 1 (full list), i count, count x (i id, s name, f sum, f percent), then per attribute
  // (s short name, i colour), (b show in client, b transmit, i type, i fraction, f min, f max, f step,
  // i 0 numbers, i string max length, i 0 enum entries), and its deleted flag
  private void sendAttributeInfos(Session s) {
    Body body = new Body().i(attributesVersion).b(true).i(attributeInfos.size());
    for (AttributeInfo a : attributeInfos) {
      body.i(a.id).s(a.name).f(0).f(0);
    }
    for (AttributeInfo a : attributeInfos) {
      body.s(a.name).i(0);
    }
    for (AttributeInfo a : attributeInfos) {
      body.b(true).b(false).i(a.type).i(0).f(0).f(0).f(1).i(0).i(0).i(0);
    }
    for (AttributeInfo a : attributeInfos) {
      body.b(a.hidden);
    }
    s.send(MessageIds.EV_ATTRIBUTES, body);
  }

  // i count, count x (i id, b bool, f number, s text), then count x d
  private void sendCarAttributes(Session s) {
    Body body = new Body().i(carAttributes.size());
    for (AttributeValue v : carAttributes.values()) {
      body.i(v.id).b(v.bool).f(v.number).s(v.text);
    }
    for (AttributeValue v : carAttributes.values()) {
      body.d(v.doubleValue);
    }
    s.send(MessageIds.EV_CAR_ATTRIBUTES, body);
  }

  // ---- car2 ----
  // Photo inspection: the camera angles, the driver's plan (the angles to photograph) and the photos uploaded in parts.

  private int cameraAnglesVersion;
  private final Map<Integer, String> cameraAngles = new LinkedHashMap<>();
  private boolean photoPlanUsed;
  private float maxPhotoMb;
  private final List<Integer> planAngles = new ArrayList<>();
  private final List<Integer> acceptedAngles = new ArrayList<>();
  private int nextPlanDays;
  private int nextPlanTime;                                             // unix sec, 0 until the plan is passed
  private final Map<String, ByteArrayOutputStream> photoUploads = new LinkedHashMap<>();   // guid, the parts so far
  private final Map<String, Integer> photoUploadParts = new LinkedHashMap<>();

  private String fleetDriver = "";
  private final List<String[]> fleetCars = new ArrayList<>();   // id, mark, model, number, color

  // b use the car list, i count, count x (i id, s mark, s model, s number, s color)
  private void sendFleetCars(Session s) {
    Body body = new Body().b(true).i(fleetCars.size());
    for (String[] c : fleetCars) {
      body.i(Integer.parseInt(c[0])).s(c[1]).s(c[2]).s(c[3]).s(c[4]);
    }
    s.send(MessageIds.EV_AVAILABLE_CARS, body);
  }

  // Car reservation calendar: the schedule setting and the reservations (each its wire record and plan times)
  private boolean reservationSchedule;
  private int reservationScheduleDays;
  private final List<Object[]> reservations = new ArrayList<>();   // plan start, plan finish, Body

  // The car reserved for the driver: reservation id, status (0 new, 1 in work), car, plan times; null when none
  private String[] reservedCar;
  private int reservedCarStatus, reservedCarStart, reservedCarFinish;

  // i car id, s mark, s model, s number, s color, i reservation id, i status, i start, i finish (car id 0: none)
  private void sendCarToReserve(Session s) {
    String[] c = reservedCar != null ? reservedCar : new String[] {"0", "0", "", "", "", ""};
    s.send(MessageIds.EV_CAR_TO_RESERVE, new Body().i(Integer.parseInt(c[1])).s(c[2]).s(c[3]).s(c[4]).s(c[5])
        .i(Integer.parseInt(c[0])).i(reservedCarStatus).i(reservedCarStart).i(reservedCarFinish).b(true).b(true));
  }

  private boolean loadCar2(String[] f) {
    switch (f[0]) {
      case "carreserve":
        reservedCar = new String[] {f[1], f[2], f[3], f[4], f[5], f[6]};
        reservedCarStart = (int) (System.currentTimeMillis() / 1000);
        reservedCarFinish = reservedCarStart + Integer.parseInt(f[7]) * 3600;
        return true;
      case "reservationschedule":
        reservationSchedule = f[1].equals("1");
        reservationScheduleDays = Integer.parseInt(f[2]);
        return true;
      case "reservation": {
        // i id, i car id, s color, s model, s number, s description, s inventory number, i type id, s type,
        // i state, i plan start, i plan finish, i fact start, i fact finish, i extra hours, f sum
        int start = (int) (System.currentTimeMillis() / 1000) + Integer.parseInt(f[12]) * 86400;
        int finish = start + Integer.parseInt(f[13]) * 3600;
        reservations.add(new Object[] {start, finish, new Body().i(Integer.parseInt(f[1])).i(Integer.parseInt(f[2]))
            .s(f[3]).s(f[4]).s(f[5]).s(f[6]).s(f[7]).i(Integer.parseInt(f[8])).s(f[9]).i(Integer.parseInt(f[10]))
            .i(start).i(finish).i(0).i(0).i(0).f(Float.parseFloat(f[11]))});
        return true;
      }
      case "fleetdriver":
        fleetDriver = f[1];
        return true;
      case "fleetcar":
        fleetCars.add(new String[] {f[1], f[2], f[3], f[4], f[5]});
        return true;
      case "cameraangles":
        cameraAnglesVersion = Integer.parseInt(f[1]);
        return true;
      case "cameraangle":
        cameraAngles.put(Integer.parseInt(f[1]), f[2]);
        return true;
      case "photoinspection":
        photoPlanUsed = f[1].equals("1");
        maxPhotoMb = Float.parseFloat(f[2]);
        for (String id : f[3].split(",")) {
          planAngles.add(Integer.parseInt(id));
        }
        nextPlanDays = Integer.parseInt(f[4]);
        return true;
      default:
        return false;
    }
  }

  private void sendCar2AfterAuth(Session s) {
    // the reservation menu opens from the reservation's start
    s.send(MessageIds.EV_CAR_TO_RESERVE_TIME, new Body().i(reservedCar != null ? reservedCarStart : 0));
    s.send(MessageIds.EV_DRIVER_ON_RESERVED_CAR, new Body().b(reservedCar != null && reservedCarStatus == 1));
    s.send(MessageIds.EV_CAMERA_ANGLES, new Body().i(cameraAnglesVersion).b(false));
    sendPhotoInspection(s);
  }

  // b plan used, i time zone hours, f max photo MB, i next plan time, b plan needed now, b express needed,
  // b plan state (0 idle), i count + plan angle ids, i count + accepted ids, b express state, i 0, i 0 (no express)
  private void sendPhotoInspection(Session s) {
    Body body = new Body().b(photoPlanUsed).i(0).f(maxPhotoMb).i(nextPlanTime).b(false).b(false).b(false).i(planAngles.size());
    for (int id : planAngles) {
      body.i(id);
    }
    body.i(acceptedAngles.size());
    for (int id : acceptedAngles) {
      body.i(id);
    }
    s.send(MessageIds.EV_PHOTO_INSPECTION, body.b(false).i(0).i(0));
  }

  private boolean handleCar2(Session s, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_CAMERA_ANGLES: {
        // i version, b 1 (the list), i count, count x (i id, s name)
        Body body = new Body().i(cameraAnglesVersion).b(true).i(cameraAngles.size());
        for (Map.Entry<Integer, String> a : cameraAngles.entrySet()) {
          body.i(a.getKey()).s(a.getValue());
        }
        s.send(MessageIds.EV_CAMERA_ANGLES, body);
        return true;
      }
      case MessageIds.REQ_CAR_TO_RESERVE:
        sendCarToReserve(s);
        return true;
      case MessageIds.REQ_ACCEPT_RESERVED_CAR: {
        // b 0 accept, i result (0 done, 1 no such reservation)
        int reservationId = r.i();
        boolean ok = reservedCar != null && reservedCarStatus == 0 && reservationId == Integer.parseInt(reservedCar[0]);
        reservedCarStatus = ok ? 1 : reservedCarStatus;
        log("reserved car accepted " + ok + ": " + r.s());
        s.send(MessageIds.EV_RESERVED_CAR_RESULT, new Body().b8(0).i(ok ? 0 : 1));
        return true;
      }
      case MessageIds.REQ_RELEASE_RESERVED_CAR: {
        int reservationId = r.i();
        boolean ok = reservedCar != null && reservedCarStatus == 1 && reservationId == Integer.parseInt(reservedCar[0]);
        reservedCar = ok ? null : reservedCar;
        log("reserved car released " + ok);
        s.send(MessageIds.EV_RESERVED_CAR_RESULT, new Body().b8(1).i(ok ? 0 : 1));
        return true;
      }
      case MessageIds.REQ_CAR_RESERVATION_CALENDAR: {
        // the reservations that overlap the period asked for: i count, count x record
        int from = r.i();
        int to = r.i();
        List<Body> found = new ArrayList<>();
        for (Object[] res : reservations) {
          if ((int) res[0] <= to && (int) res[1] >= from) {
            found.add((Body) res[2]);
          }
        }
        Body body = new Body().i(found.size());
        for (Body b : found) {
          byte[] bytes = b.bytes();
          body.out.write(bytes, 0, bytes.length);
        }
        s.send(MessageIds.EV_CAR_RESERVATION_CALENDAR, body);
        return true;
      }
      case MessageIds.REQ_PHOTO_UPLOAD: {
        // s guid, i angle id, b type, i number of this part (from 1), i parts, i size, bytes
        String guid = r.s();
        int angle = r.i();
        int type = r.b8();
        int part = r.i();
        int parts = r.i();
        byte[] bytes = new byte[r.i()];
        r.buf.get(bytes);
        int received = photoUploadParts.getOrDefault(guid, 0);
        if (part != received + 1) {
          // a part lost on the way: the client goes on from the parts the server has
          s.send(MessageIds.EV_SEND_PHOTO_CONTINUE, new Body().s(guid).i(0).i(received));
          return true;
        }
        photoUploads.computeIfAbsent(guid, g -> new ByteArrayOutputStream()).write(bytes, 0, bytes.length);
        photoUploadParts.put(guid, part);
        if (part < parts) {
          return true;
        }
        log("photo of " + cameraAngles.get(angle) + " (type " + type + ") received: " + photoUploads.get(guid).size() + " bytes");
        photoUploads.remove(guid);
        if (type == 0 && planAngles.contains(angle) && !acceptedAngles.contains(angle)) {
          acceptedAngles.add(angle);
        }
        if (acceptedAngles.containsAll(planAngles)) {
          nextPlanTime = (int) (System.currentTimeMillis() / 1000) + nextPlanDays * 86400;
          log("photo inspection passed, next plan in " + nextPlanDays + " days");
        }
        sendPhotoInspection(s);
        return true;
      }
      default:
        return false;
    }
  }
  // ---- end car2 ----
  // ---- start2 ----
  // The applications the service bans on the driver's phone, sent after the sign-in.

  private final List<String> bannedApplications = new ArrayList<>();

  private boolean loadStart2(String[] f) {
    if (!f[0].equals("banned")) {
      return false;
    }
    bannedApplications.add(f[1]);
    return true;
  }

  private void sendBannedApplications(Session s) {
    Body list = new Body().i(bannedApplications.size());
    for (String packageName : bannedApplications) {
      list.s(packageName);
    }
    s.send(MessageIds.EV_BANNED_APPLICATIONS, list);
  }

  // ---- orders2 ----
  // Refusal reasons, refusing an order (with a reason and a comment)
  private boolean refuseAfterConfirm;
  private boolean rateOrders;   // the driver rates his last order (the client)
  private final Map<Integer, String[]> refusalReasons = new LinkedHashMap<>();   // id -> name, needs a comment (1)
  private final List<String> refusals = new ArrayList<>();                        // order id|reason id|comment
  private final Map<Integer, Integer> queueAfter = new LinkedHashMap<>();   // order taken -> order the dispatcher queues then
  private final List<Integer> queue = new ArrayList<>();                    // the driver's queue
  private final Set<Integer> confirmedInQueue = new HashSet<>();
  private final Map<Integer, String[]> allowedFilters = new LinkedHashMap<>();   // filter type -> allowed values
  private String orderFilters = "";   // the filter the driver uses, as logged

  // refuseafterconfirm|1: the driver may refuse a confirmed order; refusereason|id|name|needs a comment
  private boolean loadOrders2(String[] f) {
    switch (f[0]) {
      case "refuseafterconfirm":
        refuseAfterConfirm = f[1].equals("1");
        return true;
      case "filterallowed":
        allowedFilters.put(Integer.parseInt(f[1]), f[2].isEmpty() ? new String[0] : f[2].split(","));
        return true;
      case "rateorders":
        rateOrders = f[1].equals("1");
        return true;
      case "refusereason":
        refusalReasons.put(Integer.parseInt(f[1]), new String[] {f[2], f[3]});
        return true;
      case "queueafter":
        queueAfter.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        return true;
      default:
        return false;
    }
  }

  private void sendOrders2Settings(Session s) {
    s.send(MessageIds.EV_REFUSE_AFTER_CONFIRM, new Body().b(refuseAfterConfirm));
    Body reasons = new Body().i(refusalReasons.size());
    for (Map.Entry<Integer, String[]> e : refusalReasons.entrySet()) {
      reasons.i(e.getKey()).s(e.getValue()[0]).b(e.getValue()[1].equals("1"));
    }
    s.send(MessageIds.EV_REFUSAL_REASONS, reasons);
    Body filters = new Body().i(allowedFilters.size());
    for (Map.Entry<Integer, String[]> e : allowedFilters.entrySet()) {
      filters.i(e.getKey()).b(true).i(e.getValue().length);
      for (String v : e.getValue()) {
        filters.s(v);
      }
    }
    s.send(MessageIds.EV_ORDER_FILTERS_ALLOWED, filters);
  }

  // The driver's queue: parking -4, i count, count x order
  private void sendQueue(Session s) {
    List<Order> list = new ArrayList<>();
    for (int orderId : queue) {
      list.add(findOrder(orderId));
    }
    s.send(MessageIds.EV_PARKING_ORDERS, s.orderList(new Body().i(-4), list));
  }

  // An order the dispatcher (or the driver himself) puts into the driver's queue is no longer free
  private void putInQueue(Session s, Order o) {
    o.taken = true;
    queue.add(o.id);
    log("order " + o.id + " put in the queue");
    sendQueue(s);
    notifySubscribers(o.parkingId);
  }

  private boolean handleOrders2(Session s, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_GET_ORDER: {
        // Once the driver has taken the order, the dispatcher queues the one the data names for him
        int orderId = ByteBuffer.wrap(r.buf.array(), r.buf.position(), 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        s.handleOrders(id, r);
        Order o = findOrder(orderId);
        Order next = findOrder(queueAfter.getOrDefault(orderId, -1));
        if (o != null && o.taken && next != null && !next.taken && !next.finished) {
          putInQueue(s, next);
        }
        return true;
      }
      case MessageIds.REQ_GET_ORDER_IN_QUEUE: {
        Order o = findOrder(r.i());
        if (o != null && !o.taken && !o.finished) {
          putInQueue(s, o);
        }
        return true;
      }
      case MessageIds.REQ_ORDER_FILTERS: {
        // i count, count x (i type, b use, i n, n x s value): the filter the driver uses now (none: off)
        StringBuilder used = new StringBuilder();
        int count = r.i();
        for (int i = 0; i < count; i++) {
          int type = r.i();
          boolean use = r.b();
          List<String> values = new ArrayList<>();
          for (int n = r.i(); n > 0; n--) {
            values.add(r.s());
          }
          if (use && allowedFilters.containsKey(type)) {
            used.append(" ").append(type).append("=").append(String.join(",", values));
          }
        }
        orderFilters = used.toString().trim();
        log("order filters: " + (orderFilters.isEmpty() ? "off" : orderFilters));
        return true;
      }
      case MessageIds.REQ_CONFIRM_ORDER_IN_QUEUE: {
        int orderId = r.i();
        if (queue.contains(orderId) && confirmedInQueue.add(orderId)) {
          log("order " + orderId + " confirmed in the queue");
        }
        return true;
      }
      case MessageIds.REQ_CANCEL_ORDER: {
        // b prior order, i order id, i reason id, s comment: a taken order is free again and no longer the driver's
        boolean prior = r.b();
        int orderId = r.i();
        int reason = r.i();
        String comment = r.s();
        Order o = findOrder(orderId);
        boolean ok = o != null && o.taken && !o.finished && (reason == 0 || refusalReasons.containsKey(reason));
        log("order " + orderId + (prior ? " (prior)" : "") + " refused, reason " + reason + " " + comment + (ok ? "" : ": not done"));
        if (ok) {
          o.taken = false;
          orderStates.remove(orderId);
          currentOrderId = currentOrderId == orderId ? -1 : currentOrderId;
          refusals.add(orderId + "|" + reason + "|" + comment);
        }
        s.send(MessageIds.EV_ORDER_REFUSE_RESULT, new Body().i(orderId).b(!ok));
        if (ok) {
          s.send(MessageIds.EV_LOST_ORDER, new Body().s("").i(orderId).b(false).i(0));
          notifySubscribers(o.parkingId);
        }
        return true;
      }
      default:
        return false;
    }
  }
  // ---- extras3 ----
  // Payment by QR code: the setting, the orders the clients pay by QR, the QR code of an order's
  // payment link. Fiscal receipts: the settings, the fiscalized orders, the fiscal operation of an order. An order stays unpaid until a test marks it paid (TEST_MARK_ORDER_PAID), as the
  // bank would; then the driver's session gets the paid sum.

  private boolean usePaymentQr;
  private final Set<Integer> qrOrders = new HashSet<>();
  private final Set<Integer> fiscalOrders = new HashSet<>();
  private final Map<Integer, Float> orderTotals = new LinkedHashMap<>();   // the total of the trip the driver calculated
  private Body fiscalSettings = new Body().b(false).b(false).b(false).b(false).i(0).b(false).b(false).b(false);
  private final Map<Integer, Body> fiscalOperations = new LinkedHashMap<>();   // order id -> its fiscal operation, as sent

  // paymentqr|1: the drivers take payments by QR code; qrorder|order id: its client pays by QR code
  private boolean loadExtras3(String[] f) {
    switch (f[0]) {
      case "paymentqr":
        usePaymentQr = f[1].equals("1");
        return true;
      case "qrorder":
        qrOrders.add(Integer.parseInt(f[1]));
        return true;
      case "fiscalorder":
        fiscalOrders.add(Integer.parseInt(f[1]));
        return true;
      case "fiscal":
        fiscalSettings = new Body().b(f[1].equals("1")).b(f[2].equals("1")).b(f[3].equals("1")).b(f[4].equals("1"))
            .i(Integer.parseInt(f[5])).b(f[6].equals("1")).b(f[7].equals("1")).b(f[8].equals("1"));
        return true;
      default:
        return false;
    }
  }

  private void sendExtras3AfterAuth(Session s) {
    s.send(MessageIds.EV_PAYMENT_QR_SETTINGS, new Body().b(usePaymentQr));
    s.send(MessageIds.EV_FISCAL_SETTINGS, fiscalSettings);
  }

  // i order id, i pay system (2: QR code), f paid by the client, b fiscalized
  private Body orderPayment(int orderId, float paid) {
    return new Body().i(orderId).i(qrOrders.contains(orderId) ? 2 : 0).f(paid).b(fiscalOrders.contains(orderId));
  }

  private boolean handleExtras3(Session s, short id, Reader r) {
    if (id == MessageIds.TEST_MARK_ORDER_PAID) {
      int orderId = r.i();
      log("order " + orderId + " paid by QR code, " + orderTotals.getOrDefault(orderId, 0f));
      for (Session other : sessions) {
        if (other.authorized) {
          other.send(MessageIds.EV_ORDER_PAYMENT, orderPayment(orderId, orderTotals.getOrDefault(orderId, 0f)));
        }
      }
      return true;
    }
    if (!s.authorized) {
      return false;
    }
    switch (id) {
      case MessageIds.REQ_CALC_COMPLETED: {
        // i order id, b success, f sum, f total sum, ...: the order's payment follows the calculation
        int orderId = r.buf.getInt(0);
        orderTotals.put(orderId, r.buf.getFloat(9));
        s.handleOrders(id, r);
        if (qrOrders.contains(orderId) || fiscalOrders.contains(orderId)) {
          s.send(MessageIds.EV_ORDER_PAYMENT, orderPayment(orderId, 0));
        }
        return true;
      }
      case MessageIds.REQ_PAYMENT_QR_CODE: {
        // i order id, b status (0 not found, 2 the code), s the code: a PNG picture, base64
        int orderId = r.i();
        boolean found = qrOrders.contains(orderId) && orderTotals.containsKey(orderId);
        log("QR code of the order " + orderId + (found ? " sent" : " not found"));
        s.send(MessageIds.EV_PAYMENT_QR_CODE, new Body().i(orderId).b8(found ? 2 : 0)
            .s(found ? qrPicture("https://pay.example/order/" + orderId + "?sum=" + orderTotals.get(orderId)) : ""));
        return true;
      }
      case MessageIds.REQ_CREATE_FISCAL_OPERATION: {
        // i order id, b success, f sum, f total sum, ...: the cash register of the dispatch fiscalizes the order at once
        int orderId = r.i();
        r.b();
        r.f();
        float total = r.f();
        int n = fiscalOperations.size() + 1;
        fiscalOperations.put(orderId, new Body().i(orderId).i(2).b(true).i((int) (System.currentTimeMillis() / 1000))
            .s("Taxi park").s("9999078900012345").i(n).s(String.valueOf(1000000000L + n)));
        log("fiscal operation of the order " + orderId + ", sum " + total);
        s.send(MessageIds.EV_FISCAL_OPERATION, fiscalOperations.get(orderId));
        return true;
      }
      case MessageIds.REQ_FISCAL_OPERATION_INFO: {
        Body op = fiscalOperations.get(r.i());
        if (op != null) {
          s.send(MessageIds.EV_FISCAL_OPERATION, op);
        }
        return true;
      }
      default:
        return false;
    }
  }

  // A black-and-white picture of the link's bits standing for its QR code (not a QR encoding), as PNG in base64
  private static String qrPicture(String link) {
    byte[] bits = link.getBytes(CHARSET);
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(21, 21, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
    for (int i = 0; i < 21 * 21; i++) {
      image.setRGB(i % 21, i / 21, (bits[i / 8 % bits.length] >> (i % 8) & 1) == 1 ? 0 : 0xFFFFFF);
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    try {
      javax.imageio.ImageIO.write(image, "png", png);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
  }

  // ---- orders3 ----
  // Orders the dispatcher gives the driver (he confirms them), prior orders, the current order at a sign-in
  private final Map<Integer, Integer> offers = new LinkedHashMap<>();      // parking -> order given to the driver registering there
  private final Map<Integer, Integer> priorTimes = new LinkedHashMap<>();  // prior order -> its time (unix sec)
  private final List<Integer> myPriors = new ArrayList<>();                 // the prior orders the driver took
  private final Set<Integer> lostOffline = new HashSet<>();                 // orders the dispatcher takes back while the driver is offline
  private int offered = -1;                                                 // the order given to the driver, not confirmed yet
  private final Map<Integer, List<Integer>> combined = new LinkedHashMap<>(); // combined order -> its parts
  private final Map<Integer, Integer> partStates = new LinkedHashMap<>();     // part -> its state (StatePartCombinedEnum, -1 none)

  // offer|parking id|order id; prior|order id|minutes from the start; lostoffline|order id; combined|order id|part id|...
  private boolean loadOrders3(String[] f) {
    switch (f[0]) {
      case "combined": {
        List<Integer> parts = new ArrayList<>();
        for (int i = 2; i < f.length; i++) {
          parts.add(Integer.parseInt(f[i]));
          partStates.put(parts.get(i - 2), -1);
          findOrder(parts.get(i - 2)).taken = true;   // parts of the order, never free
        }
        combined.put(Integer.parseInt(f[1]), parts);
        return true;
      }
      case "offer":
        offers.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        findOrder(Integer.parseInt(f[2])).taken = true;   // the dispatcher's, never free
        return true;
      case "prior":
        priorTimes.put(Integer.parseInt(f[1]), (int) (System.currentTimeMillis() / 1000) + Integer.parseInt(f[2]) * 60);
        return true;
      case "lostoffline":
        lostOffline.add(Integer.parseInt(f[1]));
        return true;
      default:
        return false;
    }
  }

  // b prior, b real prior (taken as a pre-order), i its time (0 none): after each order of a list
  private void priorOf(Body body, Order o) {
    int time = priorTimes.getOrDefault(o.id, 0);
    body.b(time > 0).b(time > 0).i(time);
  }

  // i state (GPRSOrderStateEnum), i n parts (a combined order), n x (i part's GPRS state, i part's StatePartCombinedEnum),
  // i 1 + n, the order and its parts
  private void sendCurrentOrder(Session s, int state, Order o) {
    List<Integer> parts = combined.getOrDefault(o.id, new ArrayList<>());
    Body body = new Body().i(state).i(parts.size());
    List<Order> list = new ArrayList<>();
    list.add(o);
    for (int partId : parts) {
      int partState = partStates.get(partId);
      body.i(partState == 0 ? 4 : partState == 2 ? 5 : partState == 3 ? 0 : 3).i(partState);
      list.add(findOrder(partId));
    }
    s.send(MessageIds.EV_CURRENT_ORDER, s.orderList(body, list));
  }

  // My prior orders: parking -3, i count, count x order
  private void sendMyPriors(Session s) {
    List<Order> list = new ArrayList<>();
    for (int orderId : myPriors) {
      list.add(findOrder(orderId));
    }
    s.send(MessageIds.EV_PARKING_ORDERS, s.orderList(new Body().i(-3), list));
  }

  // At a sign-in (a reconnect too): the prior order settings, the driver's current order again with its state,
  // or the lost order when the dispatcher took it back while the driver was offline
  private void sendOrders3AfterAuth(Session s) {
    s.send(MessageIds.EV_PRIOR_ORDER_SETTINGS, new Body().b(true).b(true));
    if (!myPriors.isEmpty()) {
      sendMyPriors(s);
    }
    Order o = findOrder(currentOrderId);
    if (o == null || !o.taken || o.finished || !orderStates.containsKey(o.id)) {
      return;
    }
    if (lostOffline.remove(o.id)) {
      o.taken = false;
      orderStates.remove(o.id);
      currentOrderId = -1;
      log("order " + o.id + " taken back from the driver while he was offline");
      s.send(MessageIds.EV_LOST_ORDER, new Body().s("").i(o.id).b(false).i(1));
      notifySubscribers(o.parkingId);
    } else {
      String state = orderStates.get(o.id);
      log("order " + o.id + " is the driver's again: " + state);
      sendCurrentOrder(s, state.equals("inside") ? 5 : state.equals("at place") ? 4 : 3, o);
    }
  }

  private boolean handleOrders3(Session s, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_PARKING_REGISTER: {
        // The dispatcher gives the driver registering in the parking the order the data names for it
        int parkingId = r.buf.getInt(r.buf.position());
        s.handleOrders(id, r);
        Order o = findOrder(offers.getOrDefault(parkingId, -1));
        if (o != null && offered == -1 && currentOrderId == -1 && !o.finished) {
          offered = o.id;
          log("order " + o.id + " given to the driver");
          sendCurrentOrder(s, 1, o);
        }
        return true;
      }
      case MessageIds.REQ_CONFIRM_INCOMING_ORDER: {
        if (r.buf.getInt(r.buf.position()) != offered) {
          return false;
        }
        int orderId = r.i();
        int minute = r.b8();
        offered = -1;
        currentOrderId = orderId;
        orderStates.put(orderId, "accepted, " + minute + " min");
        log("order " + orderId + " confirmed by the driver, " + minute + " min");
        s.send(MessageIds.EV_GET_ORDER_RESULT, new Body().i(orderId).b8(0));
        s.send(MessageIds.EV_ORDER_ACCEPTED, new Body().b(minute == 0).i(minute));
        return true;
      }
      case MessageIds.REQ_STATE_PART_COMBINED_ORDER: {
        // i part id, i state (StatePartCombinedEnum): the driver moves a part of his combined order on
        int partId = r.i();
        int state = r.i();
        Order o = findOrder(currentOrderId);
        if (o != null && combined.getOrDefault(o.id, new ArrayList<>()).contains(partId)) {
          partStates.put(partId, state);
          log("part " + partId + " of the order " + o.id + ": state " + state);
          sendCurrentOrder(s, 5, o);
        }
        return true;
      }
      case MessageIds.REQ_GET_PRE_ORDER: {
        Order o = findOrder(r.i());
        if (o != null && priorTimes.containsKey(o.id) && !o.taken) {
          o.taken = true;
          myPriors.add(o.id);
          log("prior order " + o.id + " taken");
          sendMyPriors(s);
          notifySubscribers(o.parkingId);
        }
        return true;
      }
      case MessageIds.REQ_GET_MY_PRE_ORDER: {
        int orderId = r.i();
        log("prior order " + orderId + (myPriors.contains(orderId) ? " confirmed" : ": not the driver's"));
        return true;
      }
      case MessageIds.REQ_CANCEL_ORDER: {
        // b prior order, i order id, i reason id, s comment: the driver gives his prior order back
        int orderId = r.buf.getInt(r.buf.position() + 1);
        if (r.buf.get(r.buf.position()) != 1 || !myPriors.contains(orderId)) {
          return false;
        }
        r.b();
        r.i();
        int reason = r.i();
        myPriors.remove((Integer) orderId);
        Order o = findOrder(orderId);
        o.taken = false;
        log("prior order " + orderId + " cancelled by the driver, reason " + reason + " " + r.s());
        s.send(MessageIds.EV_PRIOR_ORDER_CANCEL_DRV, new Body().i(orderId));
        sendMyPriors(s);
        notifySubscribers(o.parkingId);
        return true;
      }
      default:
        return false;
    }
  }

  // ---- orders4 ----
  // Auto-distribution parameters: the ones the driver may use, and the ones he uses (logged)
  private final Map<Integer, String[]> allowedDistrib = new LinkedHashMap<>();   // param type -> allowed values
  private final Map<Integer, Integer> gprsStates = new LinkedHashMap<>();   // order id -> its GPRS state for the driver (none: 0)
  private final Map<Integer, Integer> orderBundles = new LinkedHashMap<>(); // order id -> its order bundle type (none: 0)
  private final Map<Integer, String> bundleTypes = new LinkedHashMap<>();   // order bundle type id -> name

  // distriballowed|param type (DistribOrdersParamsEnum: 1 source address radius, 7 city/country)|allowed values, comma separated
  // ordergprs|order id|GPRS state (1 the dispatcher offered the order to the driver)
  private boolean loadOrders4(String[] f) {
    if (f[0].equals("ordergprs")) {
      gprsStates.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
      return true;
    }
    // orderbundle|order id|bundle type id; bundletype|id|name
    if (f[0].equals("orderbundle") || f[0].equals("bundletype")) {
      if (f[0].equals("orderbundle")) {
        orderBundles.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
      } else {
        bundleTypes.put(Integer.parseInt(f[1]), f[2]);
      }
      return true;
    }
    if (!f[0].equals("distriballowed")) {
      return false;
    }
    allowedDistrib.put(Integer.parseInt(f[1]), f[2].isEmpty() ? new String[0] : f[2].split(","));
    return true;
  }

  private void sendOrders4Settings(Session s) {
    Body distrib = new Body().i(allowedDistrib.size());
    for (Map.Entry<Integer, String[]> e : allowedDistrib.entrySet()) {
      distrib.i(e.getKey()).b(true).i(e.getValue().length);
      for (String v : e.getValue()) {
        distrib.s(v);
      }
    }
    s.send(MessageIds.EV_DISTRIB_ALLOWED, distrib);
    s.send(MessageIds.EV_ORDER_BUNDLE_VERSION, new Body().i(1));
  }

  private boolean handleOrders4(Session s, short id, Reader r) {
    switch (id) {
      case MessageIds.REQ_USE_DISTRIB_ORDERS_PARAMS: {
        boolean use = r.b();
        log("distrib use " + use + ", driver's params " + r.b());
        return true;
      }
      case MessageIds.REQ_DISTRIB_ORDERS_PARAMS: {
        // i count, count x (i type, b use, i n, n x s value): only the used ones are logged
        StringBuilder used = new StringBuilder();
        for (int count = r.i(); count > 0; count--) {
          int type = r.i();
          boolean use = r.b();
          List<String> values = new ArrayList<>();
          for (int n = r.i(); n > 0; n--) {
            values.add(r.s());
          }
          if (use) {
            used.append(" ").append(type).append("=").append(String.join(",", values));
          }
        }
        log("distrib params:" + (used.length() == 0 ? " none" : used));
        return true;
      }
      case MessageIds.REQ_ORDER_BUNDLE_TYPE: {
        // i version, i count, count x (i id, s name)
        Body types = new Body().i(1).i(bundleTypes.size());
        for (Map.Entry<Integer, String> e : bundleTypes.entrySet()) {
          types.i(e.getKey()).s(e.getValue());
        }
        s.send(MessageIds.EV_ORDER_BUNDLE_TYPES, types);
        return true;
      }
      case MessageIds.REQ_ORDER_BY_ID: {
        // the driver tapped the free-orders reminder: i count, count x i order id
        List<String> ids = new ArrayList<>();
        for (int count = r.i(); count > 0; count--) {
          ids.add(String.valueOf(r.i()));
        }
        log("orders asked for: " + String.join(",", ids));
        // the free ones of them, as the orders asked for by id (parking -5)
        List<Order> list = new ArrayList<>();
        for (String orderId : ids) {
          Order o = findOrder(Integer.parseInt(orderId));
          if (o != null && !o.taken && !o.finished && !list.contains(o)) {
            list.add(o);
          }
        }
        s.send(MessageIds.EV_PARKING_ORDERS, s.orderList(new Body().i(-5), list));
        return true;
      }
      default:
        return false;
    }
  }

  // ---- start6 ----
  // The taximeter's distance by GPS or on-board computer (DistDetermination's order), sent with the settings
  private int distDetermination;

  // The dispatcher changes the distance determination (TEST_SET_DIST_DETERMINATION from a test): the settings are sent again;
  // or the driver's password (TEST_CHANGE_PASSWORD from a test): the signed-in driver is told to stop working
  private boolean handleStart6(short id, Reader r) {
    if (id == MessageIds.TEST_SET_DIST_DETERMINATION) {
      distDetermination = r.i();
      log("distance determination " + distDetermination);
      for (Session other : sessions) {
        if (other.authorized) {
          other.sendServerSettings();
        }
      }
      return true;
    }
    if (id != MessageIds.TEST_CHANGE_PASSWORD) {
      return false;
    }
    driver.password = r.s();
    log("password of driver " + driver.id + " changed by the dispatcher");
    for (Session other : sessions) {
      if (other.authorized) {
        other.send(MessageIds.EV_STOP_WORKING, new Body());
      }
    }
    return true;
  }

  // ---- auth14 ----
  // The sound play rules of an order's tariff (start rule id, finish rule id), sent when the driver takes the order
  private final Map<Integer, int[]> orderSoundRules = new LinkedHashMap<>();

  private boolean loadAuth14(String[] f) {
    switch (f[0]) {
      case "ordersoundrules":
        orderSoundRules.put(Integer.parseInt(f[1]), new int[] {Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        return true;
      case "soundrulescript":
        soundRules.put(Integer.parseInt(f[1]), f[2].replace("\\n", "\n"));
        return true;
      default:
        return false;
    }
  }

  // Sees the order the driver takes before the orders' areas serve the request (never ends it)
  private boolean handleAuth14(Session s, short id, Reader r) {
    if (id == MessageIds.REQ_GET_ORDER) {
      int[] rules = orderSoundRules.get(ByteBuffer.wrap(r.buf.array(), r.buf.position(), 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
      if (rules != null) {
        s.send(MessageIds.EV_TAXIMETER_SOUND_RULES, new Body().i(rules[0]).i(rules[1]));
      }
    }
    return false;
  }
  // ---- end auth14 ----

  // ---- net5 ----
  // Drivers the dispatch keeps out, and the address search.
  private final Map<String, String[]> keptOut = new LinkedHashMap<>();   // login -> password, auth code

  private final Map<Integer, byte[]> sounds = new LinkedHashMap<>();   // the service's sound files: id -> content

  // keptout|login|password|auth code (2 fired, 3 blocked, 257 signed in on another phone); sound|id|file content (text)
  private boolean loadNet5(String[] f) {
    if (f[0].equals("sound")) {
      sounds.put(Integer.parseInt(f[1]), f[2].getBytes(CHARSET));
      return true;
    }
    if (!f[0].equals("keptout")) {
      return false;
    }
    keptOut.put(f[1], new String[] {f[2], f[3]});
    return true;
  }

  // The sounds' version: i version, b 0, i count, count x (i id, s MD5 of the file); or the files asked for:
  // i version, b 1, i count, count x (i id, s MD5, i size, bytes)
  private Body soundList(List<Integer> ids, boolean files) {
    Body body = new Body().i(1).b(files).i(ids.size());
    for (int id : ids) {
      byte[] data = sounds.get(id);
      body.i(id).s(md5(data));
      if (files) {
        body.i(data.length);
        body.out.write(data, 0, data.length);
      }
    }
    return body;
  }

  private static String md5(byte[] data) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
        sb.append(String.format("%02X", b));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private void sendNet5AfterAuth(Session s) {
    if (!sounds.isEmpty()) {
      s.send(MessageIds.EV_SOUNDS, soundList(new ArrayList<>(sounds.keySet()), false));
    }
  }

  // A kept-out driver with his right password gets his code instead of the wrong-login one
  private int net5AuthCode(boolean isPhone, String login, int legacyHash, String newHash, int code) {
    String[] d = isPhone ? null : keptOut.get(login);
    if (d == null) {
      return code;
    }
    boolean right = !newHash.isEmpty() ? newHash.equalsIgnoreCase(newPasswordHash(d[0])) : legacyHash == d[0].hashCode();
    return right ? Integer.parseInt(d[1]) : code;
  }

  private boolean handleNet5(Session s, short id, Reader r) {
    if (id == MessageIds.REQ_SOUNDS) {
      // i count, count x i sound id: the files of the known ones
      List<Integer> ids = new ArrayList<>();
      for (int count = r.i(); count > 0; count--) {
        int soundId = r.i();
        if (sounds.containsKey(soundId)) {
          ids.add(soundId);
        }
      }
      s.send(MessageIds.EV_SOUNDS, soundList(ids, true));
      log("sounds sent: " + ids);
      return true;
    }
    if (id != MessageIds.REQ_ADDRESS_LIKE) {
      return false;
    }
    // i request id, i max count, s text: the addresses that contain the text (any case)
    int requestId = r.i();
    int max = r.i();
    String text = r.s().toLowerCase();
    List<String[]> found = new ArrayList<>();
    for (String[] a : addresses) {
      if (found.size() < max && a[0].toLowerCase().contains(text)) {
        found.add(a);
      }
    }
    // i request id, b 1, i count, count x (s address, f lat, f lon)
    Body body = new Body().i(requestId).b(true).i(found.size());
    for (String[] a : found) {
      body.s(a[0]).f(Float.parseFloat(a[1])).f(Float.parseFloat(a[2]));
    }
    s.send(MessageIds.EV_ADDRESS_LIKE, body);
    log("address like '" + text + "': " + found.size());
    return true;
  }

  // ---- orders5 ----
  // The order states the driver may set, sent at the end of the settings
  private boolean movingToSource;    // he may say he is moving to the client before he is at the place
  private boolean useStartWaiting;   // waiting starts by the order's start-waiting state

  // orderstates|the driver may say he is moving to the client|the start-waiting order state is used
  private boolean loadOrders5(String[] f) {
    if (!f[0].equals("orderstates")) {
      return false;
    }
    movingToSource = f[1].equals("1");
    useStartWaiting = f[2].equals("1");
    return true;
  }

  // The dispatcher changes them (TEST_SET_ORDER_STATES from a test: i moving to the client, i start-waiting state):
  // the settings are sent again
  private boolean handleOrders5(short id, Reader r) {
    if (id != MessageIds.TEST_SET_ORDER_STATES) {
      return false;
    }
    movingToSource = r.i() == 1;
    useStartWaiting = r.i() == 1;
    log("order states: moving to the client " + movingToSource + ", start-waiting " + useStartWaiting);
    for (Session other : sessions) {
      if (other.authorized) {
        other.sendServerSettings();
      }
    }
    return true;
  }

  // ---- nav2 ----
  // The orders' route points and clients, and the crew's home point (with the server settings).
  private final Map<Integer, List<String[]>> routes = new LinkedHashMap<>();   // order id -> its points (name, lat, lon)
  private final Map<Integer, String[]> orderClients = new LinkedHashMap<>();   // order id -> name, phone, comment, customer, services, cashless sum, type
  private String[] home = {"0", "", "0", "0"};                                 // can return home, name, lat, lon

  // route|order id|name|lat|lon|name|lat|lon...; client|order id|name|phone|comment|customer|services|cashless sum|type
  // (0 city, 1 country, 2 hourly); home|can return home|name|lat|lon
  private boolean loadNav2(String[] f) {
    switch (f[0]) {
      case "route": {
        List<String[]> points = new ArrayList<>();
        for (int i = 2; i + 2 < f.length; i += 3) {
          points.add(new String[] {f[i], f[i + 1], f[i + 2]});
        }
        routes.put(Integer.parseInt(f[1]), points);
        return true;
      }
      case "client":
        orderClients.put(Integer.parseInt(f[1]), new String[] {f[2], f[3], f[4], f[5], f[6], f[7], f[8]});
        return true;
      case "home":
        home = new String[] {f[1], f[2], f[3], f[4]};
        return true;
      default:
        return false;
    }
  }

  // The dispatcher switches the taximeter (TEST_SET_TAXIMETER from a test): its settings are sent again
  private boolean handleNav2(short id, Reader r) {
    if (id != MessageIds.TEST_SET_TAXIMETER) {
      return false;
    }
    useTaximeter = r.i() == 1;
    log("taximeter " + useTaximeter);
    for (Session other : sessions) {
      if (other.authorized) {
        other.send(MessageIds.EV_TAXIMETER_SETTINGS, new Body().b(useTaximeter).i(amountModify));
      }
    }
    return true;
  }

  // i n, n x (s name, d lat, d lon), s client name, s client phone, s comment, s customer, s services, b cashless,
  // f cashless sum, b country, b hourly: after each order of a list
  private void nav2Of(Body body, Order o) {
    List<String[]> points = routes.getOrDefault(o.id, new ArrayList<>());
    body.i(points.size());
    for (String[] p : points) {
      body.s(p[0]).d(Double.parseDouble(p[1])).d(Double.parseDouble(p[2]));
    }
    String[] c = orderClients.getOrDefault(o.id, new String[] {"", "", "", "", "", "0", "0"});
    float cashless = Float.parseFloat(c[5]);
    body.s(c[0]).s(c[1]).s(c[2]).s(c[3]).s(c[4]).b(cashless > 0).f(cashless).b(c[6].equals("1")).b(c[6].equals("2"));
  }
}
