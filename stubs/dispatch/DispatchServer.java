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
          // features the stand-in does not serve: LifePay, car reservation schedule (0 days), chat setting,
          // rating clients, performance indicator, profile photo checks (max file size 0)
          .b(false).b(false).i(0).b(false).b(false).b(false).b(false).b(false).b(false).b(false).f(0));
      Body list = new Body().i(parkings.size());
      for (Map.Entry<Integer, String> p : parkings.entrySet()) {
        list.i(p.getKey()).s(p.getValue());
      }
      send(MessageIds.EV_PARKING_LIST, list);
      send(MessageIds.EV_MY_PARKING, new Body().i(registeredParking));
      sendShiftState();
      sendShiftData();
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
  }

  // Every session subscribed to the parking gets its new list of free orders
  private void notifySubscribers(int parkingId) {
    for (Session s : sessions) {
      if (s.authorized && s.subscribedParkings.contains(parkingId)) {
        s.sendParkingOrders(parkingId);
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
}
