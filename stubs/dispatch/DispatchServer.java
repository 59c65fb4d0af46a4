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

  private final Driver driver = new Driver();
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
          driver.id = Integer.parseInt(f[1]);
          driver.phone = f[2];
          driver.password = f[3];
          driver.carId = Integer.parseInt(f[4]);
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
        default:
          throw new IOException("Unknown record " + f[0]);
      }
    }
  }

  private static void log(String text) {
    System.out.println("[dispatch] " + text);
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
        default:
          break;
      }
      if (!authorized) {
        log("request " + id + " before auth, ignored");
        return;
      }
      switch (id) {
        case MessageIds.REQ_PREPARE_START_SHIFT:
        case MessageIds.REQ_AVAILABLE_CARS:
          sendAvailableCars();
          break;
        case MessageIds.REQ_START_OR_SELECT_SHIFT:
          if (shifts.size() == 1) {
            startShift(shifts.get(0).id);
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
        default:
          log("request " + id + " is not served by the stand-in");
      }
    }

    // b isPhone, s phone or driver id, i legacy hash, s new hash, i car id
    private void auth(Reader r) {
      boolean isPhone = r.b();
      String login = r.s();
      int legacyHash = r.i();
      String newHash = r.s();
      int carId = r.i();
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
      log("auth " + login + ": " + code);
      authorized = code == 0;
      send(MessageIds.EV_AUTH_RESULT, new Body().i(code).i(driver.carId));
      if (!authorized) {
        return;
      }
      send(MessageIds.EV_SERVER_SETTINGS, new Body().i(settings.extraProtoVersion).i((int) (System.currentTimeMillis() / 1000))
          .b(settings.useSubscribeOrders).b(settings.canStartShift).b(settings.canFinishShift).b(settings.useRegisterPark)
          .b(settings.canRequestOrder).b(settings.useAcceptButton).s(settings.currency).s(settings.dispPhone)
          // LifePay (money data); features the stand-in does not serve: car reservation schedule (0 days), chat setting,
          // rating clients, performance indicator, profile photo checks (max file size 0)
          .b(lifePayEnabled).b(false).i(0).b(false).b(false).b(false).b(false).b(false).b(false).b(false).f(0));
      Body list = new Body().i(parkings.size());
      for (Map.Entry<Integer, String> p : parkings.entrySet()) {
        list.i(p.getKey()).s(p.getValue());
      }
      send(MessageIds.EV_PARKING_LIST, list);
      send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
      sendShiftState();
      sendMoneySettings(); // ---- money ----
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

    // b use the car list, i count, count x (i id, s mark, s model, s number, s color)
    private void sendAvailableCars() {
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
        if (o.parkingId == parkingId && !o.taken && !o.finished) {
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
    }
  }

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
}
