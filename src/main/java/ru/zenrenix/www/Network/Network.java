/*
 * Runs the whole dispatch protocol for the app. start creates one worker thread that loops over
 * nextAddress, connect and readLoop, pausing 5 or 60 seconds between tries. connect sends the auth
 * while needAuth is set, and readLoop hands each frame to receive. receive parses fixed-layout
 * events itself and posts their effects to the main thread through mainHandler; ids it does not
 * list go to receiveForSubNetwork and the NetworkProvider's parsers. The public send methods size
 * an OutMessage up front and write it under sendLock from any thread; while no link is up, they
 * return without sending.
 */
package ru.zenrenix.www.Network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.CrewStates;
import ru.zenrenix.www.OrderList;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.PaymentInfoStorage;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute;
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes;
import ru.zenrenix.www.Storage.Cars.AvailableCar;
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage;
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage;
import ru.zenrenix.www.Storage.Cars.ReservationCarType;
import ru.zenrenix.www.Storage.OrderBundle.OrderBundleTypes;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.Storage.Priority.DriverPriority;
import ru.zenrenix.www.Storage.Priority.HistoryDynPriorities;
import ru.zenrenix.www.Storage.Priority.PriorityStorage;
import ru.zenrenix.www.Storage.Priority.SellPriorities;
import ru.zenrenix.www.Storage.Priority.SellPriority;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReason;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReasonManager;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReasons;
import ru.zenrenix.www.Storage.Shift.Shift;
import ru.zenrenix.www.Storage.Shift.ShiftList;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Tariff.TariffStorage;
import ru.zenrenix.www.activepoll.domain.PollAnswer;
import ru.zenrenix.www.auth.AuthServerSettings;
import ru.zenrenix.www.auth.authmain.domain.StatusData;
import ru.zenrenix.www.auth.authsms.domain.ResultFinishAuthWithSMS;
import ru.zenrenix.www.auth.authsms.domain.ResultStartAuthWithSMS;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.network.NetworkProvider;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.bannedapplication.BannedApplicationNetwork;
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork;
import ru.zenrenix.www.core.data.network.driverinfo.CarInfoResponse;
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoResponse;
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest;
import ru.zenrenix.www.core.data.network.parking.ParkingResponse;
import ru.zenrenix.www.core.data.network.polls.PollsNetwork;
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork;
import ru.zenrenix.www.misc.BaseParam;
import ru.zenrenix.www.misc.CrewState;
import ru.zenrenix.www.misc.DistDetermination;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderBox;
import ru.zenrenix.www.misc.OrdersHistoryList;
import ru.zenrenix.www.misc.ParkingItem;
import ru.zenrenix.www.misc.ParkingOrder;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * TCP client of the dispatch server. Frames both ways are 0x2B, a 2-byte id, a 4-byte body size and
 * the body, little-endian (see OutMessage); the ids are in MessageIds. One worker thread connects,
 * authorizes, reads the events and reconnects after a drop.
 */
public class Network {

  /**
   * Byte sizes of the wire types. They are used both to size outgoing bodies and to step offsets
   * through incoming ones.
   */
  private static final int INT = 4;
  private static final int FLOAT = 4;
  private static final int DOUBLE = 8;
  private static final int LONG = 8;
  /**
   * 1 marker byte + 2 id bytes + 4 size bytes.
   */
  private static final int HEADER_SIZE = 7;
  private static final int CONNECT_TIMEOUT_MS = 10000;
  // A ping goes out after this much silence; a second silent period drops the link
  private static final int READ_TIMEOUT_MS = 30000;
  /**
   * Pause between connect attempts, and after a drop. The long one applies after
   * setLongReconnectPause(true), and checkConnect can cut either short by interrupting the worker.
   */
  private static final long RECONNECT_PAUSE_MS = 5000;
  private static final long LONG_RECONNECT_PAUSE_MS = 60000;

  /**
   * Created by the first getInstance and kept for the life of the process.
   */
  private static Network instance;

  public static synchronized Network getInstance() {
    if (instance == null) {
      instance = new Network();
    }
    return instance;
  }

  /**
   * Result of the photo part upload: true when the part was sent.
   */
  public interface PhotoUploadListener {
    void onResult(boolean isSuccess);
  }

  /**
   * receive runs on the worker thread. Effects on Core, Orders and most storages are posted here,
   * so they run on the main thread in arrival order.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Serializes writes, so frames sent from different threads never interleave on the stream.
   */
  private final Object sendLock = new Object();

  /**
   * Replaced whole by setConnectParams. Readers copy it to a local first, so one pass works with
   * one set of settings.
   */
  private volatile NetworkConnectSettings params = new NetworkConnectSettings();
  /**
   * isConnectionServer compares ordinals, so SuccessConnect and every state declared after it
   * count as connected.
   */
  private volatile ConnectEnum connectState = ConnectEnum.None;
  /**
   * While true and the login and password are set, every new link sends the auth from connect.
   */
  private volatile boolean needAuth = true;
  // The auth on the link and not yet answered (login and password hashes)
  private volatile String authAwaited;
  private volatile boolean longReconnectPause = false;
  private volatile Socket socket;
  /**
   * closeSocket clears it together with socket. A null stream is what makes send give up.
   */
  private volatile OutputStream outStream;
  // The worker thread; a stopped worker sees it replaced and ends
  private volatile Thread worker;
  /**
   * Which of the two addresses nextAddress returns. lastSuccessConnectTime is the start of the
   * timer that flips it.
   */
  private boolean useFirstAddress = true;
  private long lastSuccessConnectTime = 0;
  /**
   * Encoding of every string in both directions. The size helper str and every ByteaToString call
   * use it, so changing it changes body sizes too.
   */
  private String charsetName = "Cp1251";
  /**
   * Filled by start(Context), or on first use by getProvider.
   */
  private NetworkProvider networkProvider;

  /**
   * Screens register these Handlers to receive an event as an empty Message whose what carries the
   * result. A null handler gets nothing.
   */
  private Handler parkingCrewsHandler;
  private Handler orderGetedHandler;
  private Handler orderRefuseHandler;
  private Handler priorOrderCancelDrvHandler;
  private Handler clientAbsentHandler;

  // Connection
  private final BehaviorSubject<Boolean> isConnectedSubject = BehaviorSubject.createDefault(false);
  /**
   * setState updates it together with isConnectedSubject, only when the connected flag flips.
   */
  public final BehaviorSubject<Enums.NetworkStateEnum> networkStateSubject = BehaviorSubject.createDefault(Enums.NetworkStateEnum.disconnected);
  /**
   * The same subject, exposed as a plain Observable.
   */
  public final Observable<Enums.NetworkStateEnum> connectStatusSubject = networkStateSubject;
  // No value until a connect succeeds or fails: the auth screen shows its error sheet on a false one
  public final BehaviorSubject<StatusData> connectServerStatusSubject = BehaviorSubject.create();
  /**
   * Emits true after each TCP connect that succeeds, and false from onConnectFailed after each one
   * that fails.
   */
  public final PublishSubject<Boolean> existSuccessConnectSubject = PublishSubject.create();

  // Auth: -1 until the server answers
  public final BehaviorSubject<Integer> resultAuthSubject = BehaviorSubject.createDefault(-1);
  /**
   * Starts with every flag false, and resetAuth sets it back to that. EV_AUTH_SETTINGS replaces
   * it.
   */
  public final BehaviorSubject<AuthServerSettings> authSettingsSubject = BehaviorSubject.createDefault(new AuthServerSettings(false, false, false, false));
  public final PublishSubject<ResultStartAuthWithSMS> resultStartAuthWithSMSSubject = PublishSubject.create();
  public final PublishSubject<ResultFinishAuthWithSMS> resultFinishAuthWithSMSSubject = PublishSubject.create();

  // Events for the storages and screens
  public final PublishSubject<EventModel> statEventsSubject = PublishSubject.create();
  public final PublishSubject<Long> orderFinishSubject = PublishSubject.create();
  /**
   * -1 until EV_MY_PARKING arrives. It is fed on the main thread, after Core has the parking.
   */
  public final BehaviorSubject<Integer> regParkingSubject = BehaviorSubject.createDefault(-1);
  /**
   * Fed from both EV_ORDERS_HISTORY and EV_HISTORY_ORDER, on the worker thread.
   */
  private final PublishSubject<List<OrderListItem>> ordersHistorySubject = PublishSubject.create();
  /**
   * This subject and the ones below emit on the worker thread, not through mainHandler. Their
   * observers run there unless they switch threads.
   */
  public final PublishSubject<ArrayList<AvailableCar>> availCarsSubject = PublishSubject.create();
  public final PublishSubject<AvailableCar> carToReserveSubject = PublishSubject.create();
  public final PublishSubject<Integer> carToReserveTimeSubject = PublishSubject.create();
  public final PublishSubject<Boolean> driverOnReservedCar = PublishSubject.create();
  public final PublishSubject<ReservedCarResult> reservedCarResultSubject = PublishSubject.create();
  public final PublishSubject<Integer> orderBundleVersionSubject = PublishSubject.create();
  public final PublishSubject<OrderBundleTypes> orderBundleTypeSubject = PublishSubject.create();
  /**
   * No value until the first EV_DRIVER_PRIORITY, so new subscribers wait for it. The same holds
   * for the two priority subjects below.
   */
  public final BehaviorSubject<DriverPriority> driverPrioritySubject = BehaviorSubject.create();
  public final BehaviorSubject<HistoryDynPriorities> dynPrioritySubject = BehaviorSubject.create();
  public final BehaviorSubject<SellPriorities> sellPrioritiesSubject = BehaviorSubject.create();

  private Network() {
  }

  // ---------------------------------------------------------------------------------------------
  // Life cycle

  /**
   * Called by the service: takes the sub-networks from the app graph, then starts.
   */
  public void start(Context context) {
    // Takes the sub-network parsers from the Hilt application graph, using the application context
    // whatever context is passed.
    networkProvider = EntryPointAccessors.fromApplication(context.getApplicationContext(), NetworkProvider.class);
    // the car storage subscribes to the car lists on its first use (on an io thread): before the first list comes
    AvailableCarStorage.INSTANCE.getAvailCarsObserver();
    start();
  }

  // The sub-networks of the app graph; taken from the application when the service has not started us yet
  private NetworkProvider getProvider() {
    if (networkProvider == null) {
      networkProvider = EntryPointAccessors.fromApplication(TMDriverApplication.getInstance(), NetworkProvider.class);
    }
    return networkProvider;
  }

  public synchronized void start() {
    // A second start while a worker exists does nothing, so there is never more than one live
    // worker.
    if (worker != null) {
      return;
    }
    worker = new Thread(this::run, "Network");
    worker.start();
  }

  public synchronized void stop() {
    // The field is cleared first, so the old thread's isWorker checks fail. Closing the socket
    // then breaks a blocking connect or read with an IOException, and the interrupt ends its
    // sleep.
    Thread stopped = worker;
    worker = null;
    closeSocket();
    if (stopped != null) {
      stopped.interrupt();
    }
    setState(ConnectEnum.Disconnect);
  }

  /**
   * Drops the link; the worker reconnects with the current params.
   */
  public void disconnect() {
    // Closing the socket makes the worker's read throw. Because the link was up, the worker only
    // cleans up, sets None and retries after the pause.
    closeSocket();
  }

  /**
   * Starts the worker if it is stopped, or wakes it from the reconnect pause.
   */
  public synchronized void checkConnect() {
    if (worker == null) {
      // A stopped worker is replaced by a new one.
      start();
    } else if (!isConnectionServer()) {
      // A connected worker is left alone; otherwise the interrupt cuts its reconnect pause short.
      worker.interrupt();
    }
  }

  public void setConnectParams(NetworkConnectSettings connectParams) {
    // Also restarts the address switch timer, so the first address gets a full minuteForReconnect
    // period before the other one is tried.
    params = connectParams;
    useFirstAddress = true;
    lastSuccessConnectTime = System.currentTimeMillis();
  }

  public void setLongReconnectPause(boolean longPause) {
    longReconnectPause = longPause;
  }

  /**
   * Set again while the link is up (the SMS sign-in asked for its code with it off), the auth goes at once.
   */
  public void setNeedAuth(boolean needAuth) {
    // Computed before needAuth changes, so only a change from false to true sends at once. Setting
    // true while already true sends nothing; the next connect sends it instead.
    boolean sendNow = needAuth && !this.needAuth && isConnectionServer() && !params.isEmptyLoginOrPass();
    this.needAuth = needAuth;
    if (sendNow) {
      sendAuthByPhoneOrId();
    }
  }

  public boolean getNeedAuth() {
    return needAuth;
  }

  /**
   * Puts both auth subjects back to their starting values, so screens wait for the next answer
   * instead of reading the last one.
   */
  public void resetAuth() {
    resultAuthSubject.onNext(-1);
    authSettingsSubject.onNext(new AuthServerSettings(false, false, false, false));
  }

  public boolean isConnectionServer() {
    return connectState.ordinal() >= ConnectEnum.SuccessConnect.ordinal();
  }

  public Enums.NetworkStateEnum getConnectionServerState() {
    return isConnectionServer() ? Enums.NetworkStateEnum.connected : Enums.NetworkStateEnum.disconnected;
  }

  public Observable<Boolean> observeIsConnected() {
    return isConnectedSubject.hide();
  }

  public Observable<List<OrderListItem>> observeOrdersHistory() {
    return ordersHistorySubject.hide();
  }

  public String getCharsetName() {
    return charsetName;
  }

  public AccountNetwork getAccountNetwork() {
    return getProvider().getAccountNetwork();
  }

  public SystemMessageNetwork getSystemMessageNetwork() {
    return getProvider().getSystemMessageNetwork();
  }

  public PollsNetwork getPollsNetwork() {
    return getProvider().getPollsNetwork();
  }

  public CarAttributesNetwork getCarAttributesNetwork() {
    return getProvider().getCarAttributesNetwork();
  }

  public BannedApplicationNetwork getBannedApplicationNetwork() {
    return getProvider().getBannedApplicationNetwork();
  }

  public void setParkingCrewsHandler(Handler handler) {
    parkingCrewsHandler = handler;
  }

  public void setOrderGetedHandler(Handler handler) {
    orderGetedHandler = handler;
  }

  public void setOrderRefuseHandler(Handler handler) {
    orderRefuseHandler = handler;
  }

  public void setPriorOrderCancelDrvHandler(Handler handler) {
    priorOrderCancelDrvHandler = handler;
  }

  private void setState(ConnectEnum state) {
    connectState = state;
    boolean connected = isConnectionServer();
    // Observers see only flips of the connected flag, not each step such as CreateSocket to
    // ConnectTCP.
    if (isConnectedSubject.getValue() != connected) {
      isConnectedSubject.onNext(connected);
      networkStateSubject.onNext(getConnectionServerState());
    }
    // (true, false) marks the link as up; receiveServerSettings later sends (true, true).
    if (state == ConnectEnum.SuccessConnect) {
      connectServerStatusSubject.onNext(new StatusData(true, false));
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Worker: connect, read, reconnect

  private boolean isWorker() {
    // False on every thread once stop ran or a later start replaced the worker. This is how an old
    // thread learns to end.
    return worker == Thread.currentThread();
  }

  private void run() {
    // Each pass picks an address, connects, and reads until the link fails, then cleans up and
    // pauses. A null or empty address only pauses.
    while (isWorker()) {
      NetworkAddressSettings address = nextAddress();
      if (address != null && address.isNotNull()) {
        try {
          // readLoop returns normally only once this thread is no longer the worker. Otherwise it
          // ends with an exception from connect, read or a wrong marker.
          readLoop(connect(address));
        } catch (IOException | IllegalArgumentException e) {
          Logger.error(e);
          // Only failures before the link came up count as connect failures. Losing a working link
          // just leads to a reconnect.
          if (isWorker() && !isConnectionServer()) {
            onConnectFailed();
          }
        }
        // An old worker must not close the socket or reset the state after stop: a worker started
        // later may already own them.
        if (isWorker()) {
          closeSocket();
          setState(ConnectEnum.None);
        }
      }
      try {
        // The pause length is read on every pass, so setLongReconnectPause takes effect from the
        // next try.
        Thread.sleep(longReconnectPause ? LONG_RECONNECT_PAUSE_MS : RECONNECT_PAUSE_MS);
      } catch (InterruptedException e) {
        // woken by checkConnect or stopped
      }
    }
  }

  /**
   * With the reconnect timer on, switches to the other address after minuteForReconnect minutes
   * without a connection.
   */
  private NetworkAddressSettings nextAddress() {
    NetworkConnectSettings p = params;
    // Example: with minuteForReconnect 3 and no connect for 200 s, more than 180000 ms, the other
    // address is used and the timer restarts. Without a connect, the two addresses then take turns
    // every 3 minutes.
    if (p.isNeedStartTimer()
        && System.currentTimeMillis() - lastSuccessConnectTime > p.getMinuteForReconnect() * 60000L) {
      useFirstAddress = !useFirstAddress;
      lastSuccessConnectTime = System.currentTimeMillis();
    }
    return p.getAddress(useFirstAddress);
  }

  private Socket connect(NetworkAddressSettings address) throws IOException {
    setState(ConnectEnum.CreateSocket);
    Socket s = new Socket();
    // The socket is stored before connecting, so stop or disconnect can close it and abort a
    // connect still in progress.
    socket = s;
    setState(ConnectEnum.ConnectTCP);
    s.connect(new InetSocketAddress(address.getAddress(), address.getPort()), CONNECT_TIMEOUT_MS);
    // stop may have run while connect blocked. The new socket is closed, and the IOException goes
    // to run's catch, where isWorker is already false, so no failure is reported.
    if (!isWorker()) {
      s.close();
      throw new IOException("Stopped");
    }
    // Reads now time out, which drives readLoop's ping; without a timeout, a silent dead link
    // would block the read forever.
    s.setSoTimeout(READ_TIMEOUT_MS);
    outStream = s.getOutputStream();
    // A working link also restarts the address switch timer.
    lastSuccessConnectTime = System.currentTimeMillis();
    setState(ConnectEnum.SuccessConnect);
    existSuccessConnectSubject.onNext(true);
    // Sent on every new link while needAuth is set, so a reconnect signs in again without any
    // screen asking.
    if (needAuth && !params.isEmptyLoginOrPass()) {
      sendAuthByPhoneOrId();
    }
    return s;
  }

  private void onConnectFailed() {
    existSuccessConnectSubject.onNext(false);
    connectServerStatusSubject.onNext(new StatusData(false, false));
    // A connect error is an auth result only while the driver waits to be authorized
    if (needAuth && resultAuthSubject.getValue() != 0 && !params.isEmptyLoginOrPass()) {
      // Example: a stored login still waiting for its first answer (-1) gets 256 after a failed
      // connect. Once 0 arrived, later connect failures leave the result alone.
      resultAuthSubject.onNext(256);
    }
  }

  private void readLoop(Socket s) throws IOException {
    InputStream in = s.getInputStream();
    byte[] header = new byte[HEADER_SIZE];
    // Any received byte clears it. A timeout with it already set is rethrown, which ends readLoop
    // and the link.
    boolean pingSent = false;
    while (isWorker()) {
      try {
        // Only the marker byte is covered by the ping logic. A timeout in the middle of a frame,
        // in the reads below, ends the link.
        readFully(in, header, 0, 1);
      } catch (SocketTimeoutException e) {
        if (pingSent) {
          throw e;
        }
        pingSent = true;
        send(new OutMessage(MessageIds.PING, 0));
        continue;
      }
      pingSent = false;
      // A wrong marker means the stream is out of step, so the link is dropped instead of
      // searching for the next frame.
      if (header[0] != (byte) 0x2B) {
        throw new IOException("Wrong frame marker " + header[0]);
      }
      readFully(in, header, 1, HEADER_SIZE - 1);
      // Low byte first: bytes 09 02 give 0x0209 = 521, which is EV_SHIFT_LIST.
      short id = (short) ((header[1] & 0xFF) | ((header[2] & 0xFF) << 8));
      int size = Utils.ByteaToInt(header, 3);
      // The body is read in full before parsing, so a parser never reads from the socket. A size
      // of zero gives an empty body.
      byte[] body = new byte[size];
      readFully(in, body, 0, size);
      try {
        // A parser that throws loses only its own frame. The exception is logged, and the next
        // frame is read, because this body was already consumed.
        receive(id, body, size);
      } catch (RuntimeException e) {
        Logger.error(e);
      }
    }
  }

  private static void readFully(InputStream in, byte[] buf, int offset, int count) throws IOException {
    int read = 0;
    while (read < count) {
      // read may return fewer bytes than asked, hence the loop. -1 means the server closed the
      // link.
      int n = in.read(buf, offset + read, count - read);
      if (n < 0) {
        throw new IOException("Connection closed");
      }
      read += n;
    }
  }

  private void closeSocket() {
    // The fields are cleared before closing, so send stops writing at once. Callers may be on any
    // thread.
    Socket s = socket;
    socket = null;
    outStream = null;
    if (s != null) {
      try {
        s.close();
      } catch (IOException e) {
        Logger.error(e);
      }
    }
  }

  private boolean send(OutMessage message) {
    synchronized (sendLock) {
      // Read once under the lock. If closeSocket runs on another thread after this, the write
      // fails into the catch below.
      OutputStream out = outStream;
      if (out == null) {
        return false;
      }
      try {
        out.write(message.getBuffer(), 0, message.getSize());
        out.flush();
        return true;
      } catch (IOException e) {
        Logger.error(e);
        // A failed write drops the link, which makes the worker's read fail and leads to a
        // reconnect.
        closeSocket();
        return false;
      }
    }
  }

  private void sendEmpty(short id) {
    send(new OutMessage(id, 0));
  }

  private void sendInt(short id, int value) {
    OutMessage m = new OutMessage(id, INT);
    m.writeInt(value);
    send(m);
  }

  // Wire size of a string with its 4-byte length
  private int str(String s) {
    // Example: "abc" in a one-byte-per-char charset takes 4 + 3 = 7 bytes. Every body size is
    // summed from these, and it must equal what the write calls put out.
    return INT + OutMessage.stringLength(s, charsetName);
  }

  private static byte bool(boolean value) {
    return (byte) (value ? 1 : 0);
  }

  private void writeLong(OutMessage m, long value) {
    // Low 32 bits first, then the high ones, as two ints in the same byte order; for example, 2^32
    // + 5 is written as 5, then 1.
    m.writeInt((int) value);
    m.writeInt((int) (value >>> 32));
  }

  // ---------------------------------------------------------------------------------------------
  // Incoming messages

  private void receive(short id, byte[] buf, int size) {
    switch (id) {
      // Its arrival needs no action here; readLoop already cleared the ping flag when the byte
      // came in.
      case MessageIds.PING:
        break;
      case MessageIds.EV_AUTH_SETTINGS:
        receiveAuthSettings(buf);
        break;
      case MessageIds.EV_AUTH_RESULT:
        receiveAuthResult(buf);
        break;
      case MessageIds.EV_STOP_WORKING:
        mainHandler.post(Core::stopWorkingAndShowAuth);
        break;
      case MessageIds.EV_START_AUTH_SMS_RESULT:
        // b success at byte 0, then two ints at bytes 1 and 5.
        resultStartAuthWithSMSSubject.onNext(new ResultStartAuthWithSMS(buf[0] == 1,
            Utils.ByteaToInt(buf, 1), Utils.ByteaToInt(buf, 1 + INT)));
        break;
      case MessageIds.EV_FINISH_AUTH_SMS_RESULT: {
        // The string's length follows the flag and two ints at byte 9, and its bytes start at 13.
        int len = Utils.ByteaToInt(buf, 1 + 2 * INT);
        resultFinishAuthWithSMSSubject.onNext(new ResultFinishAuthWithSMS(buf[0] == 1,
            Utils.ByteaToInt(buf, 1), Utils.ByteaToInt(buf, 1 + INT),
            Utils.ByteaToString(buf, 1 + 3 * INT, len, charsetName)));
        break;
      }
      case MessageIds.EV_SERVER_SETTINGS:
        receiveServerSettings(buf);
        break;
      case MessageIds.EV_START_SHIFT_RESULT: {
        // Values are read here, on the worker thread; only the finished result is posted, as in
        // most cases below.
        int result = Utils.ByteaToInt(buf, 0);
        mainHandler.post(() -> Core.setStartShiftResult(result));
        break;
      }
      case MessageIds.EV_SHIFT_STATE:
        receiveShiftState(buf);
        break;
      case MessageIds.EV_SHIFT_LIST: {
        ShiftList list = readShiftList(buf);
        mainHandler.post(() -> Core.shiftListSubject.onNext(list));
        break;
      }
      case MessageIds.EV_PLAN_SHIFTS: {
        ShiftList list = readShiftList(buf);
        mainHandler.post(() -> ShiftManager.setPlanShifts(list));
        break;
      }
      case MessageIds.EV_AVAILABLE_CARS:
        receiveAvailableCars(buf);
        break;
      case MessageIds.EV_CREW_STATES:
        receiveCrewStates(buf);
        break;
      case MessageIds.EV_DRIVER_ALARM:
        receiveDriverAlarm(buf);
        break;
      case MessageIds.EV_CREW_STATE: {
        int stateId = Utils.ByteaToInt(buf, 0);
        mainHandler.post(() -> CrewStates.setCurrentCrewState(stateId));
        break;
      }
      case MessageIds.EV_PARKING_CREWS:
        receiveParkingCrews(buf);
        break;
      case MessageIds.EV_CAR_TO_RESERVE: {
        // id 0: no car to reserve
        AvailableCar car = new AvailableCar();
        // readCar returns the offset after the car's four strings; the fixed ints and flags follow
        // from there.
        int offset = readCar(buf, 0, car);
        car.setReservationId(Utils.ByteaToInt(buf, offset));
        car.setReservationStatus(Utils.ByteaToInt(buf, offset + INT));
        car.setStartTime(Utils.ByteaToInt(buf, offset + 2 * INT));
        car.setFinishTime(Utils.ByteaToInt(buf, offset + 3 * INT));
        // then b, b: the driver's rights to accept and to release the reserved car
        ReservationCarStorage.INSTANCE.setCanAccept(buf[offset + 4 * INT] == 1);
        ReservationCarStorage.INSTANCE.setCanRelease(buf[offset + 4 * INT + 1] == 1);
        carToReserveSubject.onNext(car);
        break;
      }
      case MessageIds.EV_CAR_TO_RESERVE_TIME:
        carToReserveTimeSubject.onNext(Utils.ByteaToInt(buf, 0));
        break;
      case MessageIds.EV_DRIVER_ON_RESERVED_CAR:
        driverOnReservedCar.onNext(buf[0] == 1);
        break;
      case MessageIds.EV_RESERVED_CAR_RESULT:
        // Byte 0: 0 means accept and anything else release; then the result int starts at byte 1.
        reservedCarResultSubject.onNext(new ReservedCarResult(buf[0] == 0 ? ReservationCarType.ACCEPT : ReservationCarType.RELEASE,
            Utils.ByteaToInt(buf, 1)));
        break;
      case MessageIds.EV_ORDER_BUNDLE_VERSION:
        orderBundleVersionSubject.onNext(Utils.ByteaToInt(buf, 0));
        break;
      case MessageIds.EV_ORDER_BUNDLE_TYPES:
        receiveOrderBundleTypes(buf);
        break;
      case MessageIds.EV_DRIVER_PRIORITY: {
        // Four ints at bytes 0, 4, 8 and 12 go to DriverPriority; the subject emits on the worker
        // thread, before the posted flag is stored.
        driverPrioritySubject.onNext(new DriverPriority(Utils.ByteaToInt(buf, 0), Utils.ByteaToInt(buf, INT),
            Utils.ByteaToInt(buf, 2 * INT), Utils.ByteaToInt(buf, 3 * INT)));
        // then b: the history of the dynamic priority may be shown
        boolean showHistory = buf[4 * INT] == 1;
        mainHandler.post(() -> PriorityStorage.INSTANCE.setCanShowHistDynPriority(showHistory));
        break;
      }
      case MessageIds.EV_HIST_DYN_PRIORITIES:
        receiveHistDynPriorities(buf);
        break;
      case MessageIds.EV_SELL_PRIORITIES:
        receiveSellPriorities(buf);
        break;
      case MessageIds.EV_BUY_PRIORITY_RESULT: {
        byte code = buf[0];
        mainHandler.post(() -> PriorityStorage.INSTANCE.showBuyResult(code));
        break;
      }
      case MessageIds.EV_PAYMENT_INFO_ACK: {
        // Length at byte 0, string from byte 4. The same string picks the stored payment info to
        // remove.
        String payment = Utils.ByteaToString(buf, INT, Utils.ByteaToInt(buf, 0), charsetName);
        mainHandler.post(() -> PaymentInfoStorage.removePaymentInfo(payment));
        break;
      }
      case MessageIds.EV_STAT_EVENT:
        statEventsSubject.onNext(new EventModel(Utils.ByteaToString(buf, INT, Utils.ByteaToInt(buf, 0), charsetName)));
        break;
      case MessageIds.EV_DRIVER_BLOCK: {
        boolean block = buf[0] == 1;
        // The seconds int follows the flag directly, at byte 1.
        int remainderSec = Utils.ByteaToInt(buf, 1);
        mainHandler.post(() -> Core.setDriverBlock(block, remainderSec));
        break;
      }
      case MessageIds.EV_CREW_BLOCKED: {
        boolean byBalance = buf[0] == 1;
        boolean byNoCoords = buf[1] == 1;
        mainHandler.post(() -> {
          Core.setCrewBlockedByBalanceLimit(byBalance);
          Core.setCrewBlockedByNoCoords(byNoCoords);
        });
        break;
      }
      case MessageIds.EV_RUSH_HOUR: {
        boolean enabled = buf[0] == 1;
        mainHandler.post(() -> Core.sayRushHour(enabled));
        break;
      }
      case MessageIds.EV_PARKING_LIST:
        receiveParkingList(buf);
        break;
      case MessageIds.EV_MY_PARKING: {
        int parkId = Utils.ByteaToInt(buf, 0);
        // Core has the parking before the subject's readers compare with it
        mainHandler.post(() -> {
          Core.setMyParking(parkId);
          regParkingSubject.onNext(parkId);
        });
        break;
      }
      case MessageIds.EV_PARKING_ORDERS:
        receiveParkingOrders(buf);
        break;
      case MessageIds.EV_GET_ORDER_RESULT:
        // The first 4 bytes are skipped; the result byte is at offset 4.
        receiveGetOrderResult(buf[INT]);
        break;
      case MessageIds.EV_ORDER_REFUSE_RESULT:
        notifyHandler(orderRefuseHandler, buf[INT]);
        break;
      case MessageIds.EV_PRIOR_ORDER_CANCEL_DRV:
        // The body is not read; the handler gets what 0.
        notifyHandler(priorOrderCancelDrvHandler, 0);
        break;
      case MessageIds.EV_CLIENT_ABSENT_RESULT:
        notifyHandler(clientAbsentHandler, buf[0]);
        // Cleared after one answer, so each sendClientAbsent registers its handler for one reply
        // only.
        clientAbsentHandler = null;
        break;
      case MessageIds.EV_ORDER_FINISH:
        orderFinishSubject.onNext((long) Utils.ByteaToInt(buf, 0));
        break;
      case MessageIds.EV_ORDERS_HISTORY:
        receiveOrdersHistory(buf);
        break;
      case MessageIds.EV_PARKING_INFO:
        receiveParkingInfo(buf);
        break;
      case MessageIds.EV_ORDER_ACCEPTED: {
        boolean atPlace = buf[0] == 1;
        // The minutes int starts at byte 1, right after the flag.
        int minutes = Utils.ByteaToInt(buf, 1);
        mainHandler.post(() -> {
          // the driver is to be at the place the minutes he chose after the acceptance (the order card's timer)
          Orders.setLastConfirmOrder(Core.getServerCurrentTimeMillis() + minutes * 60_000L);
          Orders.setAcceptState(atPlace);
        });
        break;
      }
      case MessageIds.EV_MINUTES_TEMPLATES: {
        // Count at byte 0, minutes from byte 4; for example, a count of 3 reads ints at 4, 8 and
        // 12.
        int[] minutes = new int[Utils.ByteaToInt(buf, 0)];
        for (int i = 0; i < minutes.length; i++) {
          minutes[i] = Utils.ByteaToInt(buf, INT + i * INT);
        }
        mainHandler.post(() -> Orders.setMinutesTemplates(minutes));
        break;
      }
      case MessageIds.EV_LOST_ORDER: {
        // Later offsets shift by the guid's length. With a 36-byte guid, the order id is at 40,
        // the flag at 44 and the cancel code at 45.
        int len = Utils.ByteaToInt(buf, 0);
        String guid = Utils.ByteaToString(buf, INT, len, charsetName);
        int orderId = Utils.ByteaToInt(buf, INT + len);
        boolean existBorder = buf[2 * INT + len] == 1;
        int cancelledByDisp = Utils.ByteaToInt(buf, 2 * INT + len + 1);
        mainHandler.post(() -> {
          try {
            Core.processLostOrder(guid, orderId, existBorder, cancelledByDisp);
          } catch (CloneNotSupportedException e) {
            Logger.error(e);
          }
        });
        break;
      }
      case MessageIds.EV_REFUSE_AFTER_CONFIRM: {
        boolean enable = buf[0] == 1;
        mainHandler.post(() -> Orders.setEnableRefuseAfterConfirm(enable));
        break;
      }
      case MessageIds.EV_REFUSAL_REASONS:
        receiveRefusalReasons(buf);
        break;
      case MessageIds.EV_ORDER_FILTERS_ALLOWED: {
        BaseParam[] allowed = readParams(buf).toArray(new BaseParam[0]);
        mainHandler.post(() -> OrderFilterStorage.getInstance().setAllowedArray(allowed));
        break;
      }
      case MessageIds.EV_DISTRIB_ALLOWED: {
        BaseParam[] allowed = readParams(buf).toArray(new BaseParam[0]);
        mainHandler.post(() -> DistribOrdersParamsStorage.getInstance().setAllowedArray(allowed));
        break;
      }
      case MessageIds.EV_HISTORY_ORDER:
        // one order asked for by id: i count, count x history order
        ordersHistorySubject.onNext(readOrderItems(buf, 0, true));
        break;
      // ---- trip ----
      case MessageIds.EV_TAXIMETER_SETTINGS: {
        boolean useTaximeter = buf[0] == 1;
        // The int indexes AmountModify's declaration order. A value outside it throws, and
        // readLoop's catch drops the frame.
        Enums.AmountModify modify = Enums.AmountModify.values()[Utils.ByteaToInt(buf, 1)];
        mainHandler.post(() -> {
          // the taximeter exists while the service runs
          if (Core.isTaximeterNotNull()) {
            Core.getTaximeterData().setUseTaximeter(useTaximeter);
            Core.getTaximeterData().setAmountModify(modify);
          }
        });
        break;
      }
      case MessageIds.EV_TARIFF: {
        Tariff tariff = new Tariff();
        tariff.id = Utils.ByteaToInt(buf, 0);
        // Example: a 5-byte name puts the script's length at 13, the script at 17, and the shift
        // flag right after the script.
        int len = Utils.ByteaToInt(buf, INT);
        tariff.name = Utils.ByteaToString(buf, 2 * INT, len, charsetName);
        int execLen = Utils.ByteaToInt(buf, 2 * INT + len);
        tariff.exec = java.util.Arrays.copyOfRange(buf, 3 * INT + len, 3 * INT + len + execLen);
        boolean byShift = buf[3 * INT + len + execLen] == 1;
        mainHandler.post(() -> {
          TariffStorage.addTariff(tariff);
          // The tariff is stored first, so the shift's tariff id already points at a stored
          // tariff.
          if (byShift) TariffStorage.setTariffByShift(tariff.id);
        });
        break;
      }
      case MessageIds.EV_BORDER_ORDER_ID: {
        int orderId = Utils.ByteaToInt(buf, 0);
        // The order id comes first here: the guid's length is at byte 4 and its bytes from 8.
        String guid = Utils.ByteaToString(buf, 2 * INT, Utils.ByteaToInt(buf, INT), charsetName);
        mainHandler.post(() -> Core.getTaximeterData().setOrderId(orderId, guid));
        break;
      }
      // ---- extras3 ----
      case MessageIds.EV_ORDER_PAYMENT: {
        // the current order gets its pay system, what the client paid and its fiscalization, as an updated order
        int orderId = Utils.ByteaToInt(buf, 0);
        Enums.PaymentSystemType paySystem = Enums.PaymentSystemType.value(Utils.ByteaToInt(buf, INT));
        float paid = Utils.ByteaToFloat(buf, 2 * INT);
        boolean fiscalized = buf[3 * INT] == 1;
        mainHandler.post(() -> {
          // Only the current order changes. A payment for any other order, or one that arrives
          // with no current order, is ignored.
          if (Orders.getCurrentOrder() == null || Orders.getCurrentOrder().id != orderId) return;
          try {
            // The fields are set on a clone, which then replaces the current order through
            // setCurrentOrder.
            OrderListItem order = (OrderListItem) Orders.getCurrentOrder().clone();
            order.paymentPaySystem = paySystem;
            order.bankCardSum = paid;
            order.useFiscalization = fiscalized;
            Orders.setCurrentOrder(order);
          } catch (CloneNotSupportedException e) {
            Logger.error(e);
          }
        });
        break;
      }
      case MessageIds.EV_FISCAL_SETTINGS:
        // Written straight from the worker thread, not posted. Bytes 0 to 3 are flags, the timeout
        // int fills bytes 4 to 7, and the last three flags are at 8, 9 and 10.
        ServerSettings.useFiscalization = buf[0] == 1;
        ServerSettings.hasOwnFiscalBox = buf[1] == 1;
        ServerSettings.useBankCardFiscal = buf[2] == 1;
        ServerSettings.needGetFiscalInfoFromTM = buf[3] == 1;
        ServerSettings.waitFiscalDataTimeout = Utils.ByteaToInt(buf, 4);
        ServerSettings.autoPrintCheck = buf[4 + INT] == 1;
        ServerSettings.usePrintAct = buf[5 + INT] == 1;
        ServerSettings.usePrintCheckManually = buf[6 + INT] == 1;
        break;
      case MessageIds.EV_FISCAL_OPERATION:
        receiveFiscalOperation(buf);
        break;
      // ---- orders3 ----
      case MessageIds.EV_CURRENT_ORDER: {
        // i state, i n parts (a combined order), n x (i part's state, i part's StatePartCombinedEnum), the order and its parts
        int parts = Utils.ByteaToInt(buf, INT);
        // Example: 2 parts put the part states at 8 and 16, their kinds at 12 and 20, and the
        // order list at 24 with count 3: the order, then its two parts.
        ArrayList<OrderListItem> items = readOrderItems(buf, 2 * INT + parts * 2 * INT, false);
        // The first item is the order itself; the rest line up with the parts by index. An empty
        // list throws here, and the frame is dropped.
        OrderListItem order = items.remove(0);
        order.gprsState = Enums.GPRSOrderStateEnum.value(Utils.ByteaToInt(buf, 0));
        for (int i = 0; i < parts; i++) {
          items.get(i).gprsState = Enums.GPRSOrderStateEnum.value(Utils.ByteaToInt(buf, 2 * INT + i * 2 * INT));
          items.get(i).combineOrderState = Orders.StatePartCombinedEnum.value(Utils.ByteaToInt(buf, 3 * INT + i * 2 * INT));
        }
        order.combinedOrders.getList().addAll(items);
        // With 0 parts, the order is plain and its combined list stays as readOrderItems left it.
        order.isCombinedOrders = parts > 0;
        mainHandler.post(() -> {
          try {
            Orders.setCurrentOrder(order);
          } catch (CloneNotSupportedException e) {
            Logger.error(e);
          }
          // The taximeter's state is taken from the order's GPRS state, after the order is set.
          Core.getTaximeterData().setOrderState(order.getOrderStateByGPRSState());
          Core.showCurrentOrder();
          // the open combined order screens follow the parts' new states
          Core.updateCombinedInfo();
        });
        break;
      }
      case MessageIds.EV_PRIOR_ORDER_SETTINGS:
        ServerSettings.canConfirmPriorOrders = buf[0] == 1;
        ServerSettings.isAllowCancelPriorOrder = buf[1] == 1;
        break;
      default:
        // Every id not listed above goes to the sub-network dispatcher, including ids this class
        // does not know.
        receiveForSubNetwork(id, buf, size);
    }
  }

  // ---- extras3 ---- the fiscal operation of the current order goes to the taximeter, then the bill is refreshed
  private void receiveFiscalOperation(byte[] buf) {
    int orderId = Utils.ByteaToInt(buf, 0);
    int status = Utils.ByteaToInt(buf, INT);
    FiscalOperation op = new FiscalOperation();
    op.clearFiscalInfo();
    op.fiscSuccess = buf[2 * INT] == 1;
    op.completeTime = Utils.ByteaToInt(buf, 2 * INT + 1);
    // Offset 13 is past the order id, the status, the flag at byte 8 and the time at byte 9.
    int offset = 3 * INT + 1;
    int len = Utils.ByteaToInt(buf, offset);
    op.organizationName = Utils.ByteaToString(buf, offset + INT, len, charsetName);
    offset += INT + len;
    len = Utils.ByteaToInt(buf, offset);
    op.fiscalNumber = Utils.ByteaToString(buf, offset + INT, len, charsetName);
    offset += INT + len;
    op.fiscalDocumentNumber = Utils.ByteaToInt(buf, offset);
    // The document number is followed by the sign's length and then its bytes.
    op.fiscalDocumentSign = Utils.ByteaToString(buf, offset + 2 * INT, Utils.ByteaToInt(buf, offset + INT), charsetName);
    mainHandler.post(() -> {
      // Ignored unless the taximeter exists and is on the same order. The status, the info and the
      // bill refresh then run in that order.
      if (!Core.isTaximeterNotNull() || Core.getTaximeterData().getOrderId() != orderId) return;
      Core.getTaximeterData().setFiscalStatus(status);
      Core.getTaximeterData().setFiscalOperationInfo(op);
      Core.getTaximeterData().updateBillFragment();
    });
  }

  // i count, count x (i type, b use, i n, n x s value), as sendParams writes them
  private List<BaseParam> readParams(byte[] buf) {
    List<BaseParam> params = new ArrayList<>();
    int count = Utils.ByteaToInt(buf, 0);
    int offset = INT;
    for (int i = 0; i < count; i++) {
      // Example entry: type 2, use 1, n 1 and value "ab" take 4 + 1 + 4 + (4 + 2) = 15 bytes.
      BaseParam param = new BaseParam(Utils.ByteaToInt(buf, offset), buf[offset + INT] == 1);
      int n = Utils.ByteaToInt(buf, offset + INT + 1);
      // Skips type, use and n: 9 bytes.
      offset += 2 * INT + 1;
      for (int v = 0; v < n; v++) {
        int len = Utils.ByteaToInt(buf, offset);
        param.values.add(Utils.ByteaToString(buf, offset + INT, len, charsetName));
        offset += INT + len;
      }
      params.add(param);
    }
    return params;
  }

  // i count, count x (i id, s name, b needs a comment)
  private void receiveRefusalReasons(byte[] buf) {
    RefusalReasons reasons = new RefusalReasons();
    int count = Utils.ByteaToInt(buf, 0);
    int offset = INT;
    for (int i = 0; i < count; i++) {
      RefusalReason reason = new RefusalReason();
      reason.id = Utils.ByteaToInt(buf, offset);
      int len = Utils.ByteaToInt(buf, offset + INT);
      offset += 2 * INT;
      reason.name = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      // The comment flag follows the name directly, so each reason takes 9 bytes plus its name.
      reason.needComment = buf[offset++] == 1;
      reasons.add(reason);
    }
    // Set from the worker thread, not posted.
    RefusalReasonManager.getInstance().setRefusalReasons(reasons);
  }

  // 0 taken, 1 another driver was first, 2 not in the free state, 3 the order is pre-taken
  private void receiveGetOrderResult(byte result) {
    // The handler gets every result. Only 1, 2 and 3 are also announced; 0 is silent.
    notifyHandler(orderGetedHandler, result);
    mainHandler.post(() -> {
      if (result == 1) {
        Core.sayAnotherDriver();
      } else if (result == 2) {
        Core.sayCantGetOrderOnBreak();
      } else if (result == 3) {
        Core.sayOrderPreGet();
      }
    });
  }

  private void notifyHandler(Handler handler, int what) {
    if (handler != null) {
      handler.sendEmptyMessage(what);
    }
  }

  // b accepted, b useAuthSMS, b usePasswordRecovery, b useNewAuthType
  private void receiveAuthSettings(byte[] buf) {
    boolean useNewAuthType = buf[3] == 1;
    // Stored before the subject emits, so observers already find the new auth type in Preferences.
    Preferences.setNewAuthorization(useNewAuthType);
    authSettingsSubject.onNext(new AuthServerSettings(buf[0] == 1, buf[1] == 1, buf[2] == 1, useNewAuthType));
  }

  // i code, i carId
  private void receiveAuthResult(byte[] buf) {
    int code = Utils.ByteaToInt(buf, 0);
    // Any answer, successful or not, ends the wait, so the same auth may be sent again.
    authAwaited = null;
    Preferences.setTestAuth(false);
    // Only code 0 moves the link to SuccessAuth and reads the car id at byte 4.
    if (code == 0) {
      setState(ConnectEnum.SuccessAuth);
      Preferences.setSuccessAuthorization(true);
      // the signed-in car: its attributes and the profile menu's attributes row
      DriverInfo.carId = Utils.ByteaToInt(buf, INT);
      getCarAttributesNetwork().receiveCarId(DriverInfo.carId);
      getProvider().getCandidateNetwork().receiveSuccessAuthorization();
      mainHandler.post(() -> {
        Core.resetLastAuthErrorCode();
        // Stored payment infos go out after sign-in; each is removed when EV_PAYMENT_INFO_ACK
        // names it.
        PaymentInfoStorage.sendAllPaymentInfo();
      });
    } else {
      mainHandler.post(() -> {
        if (code == 257) {
          Core.sayAuthCollision();
        } else {
          Core.sayAuthError(code);
        }
      });
    }
    // Emitted on the worker thread after the state change; the posted calls may still be pending.
    resultAuthSubject.onNext(code);
  }

  // i extraProtoVersion, i server time (unix sec), b useSubscribeOrders, b canStartShift,
  // b canFinishShift, b useRegisterPark, b canRequestOrder, b useAcceptButton, s currency name,
  // s dispatcher phone, b LifePay replenish, b car reservation schedule, i its days,
  // b chat send-message setting, b driver can rate clients, b performance indicator,
  // profile photo settings (b enabled, b repeat photo, b auto attach, b auto close, f max file size),
  // i the taximeter's distance by GPS or on-board computer (DistDetermination's order),
  // b the driver may say he is moving to the client, b the start-waiting order state is used,
  // b the crew may return home, its home point (s name, d latitude, d longitude)
  private void receiveServerSettings(byte[] buf) {
    ServerSettings.getExtraProtoVersion = Utils.ByteaToInt(buf, 0);
    // Server unix seconds become ms. The difference from the local clock is kept; a server 1000 s
    // ahead gives a delta of 1000000.
    long serverTime = Utils.ByteaToInt(buf, INT) * 1000L;
    // Past the version and time ints; the six flags take bytes 8 to 13.
    int offset = 2 * INT;
    ServerSettings.isUseSubscribeOrders = buf[offset++] == 1;
    ServerSettings.isCanStartShift = buf[offset++] == 1;
    ServerSettings.isCanFinishShift = buf[offset++] == 1;
    ServerSettings.isUseRegisterPark = buf[offset++] == 1;
    ServerSettings.isCanRequestOrder = buf[offset++] == 1;
    ServerSettings.isUseAcceptButton = buf[offset++] == 1;
    int len = Utils.ByteaToInt(buf, offset);
    offset += INT;
    String currency = Utils.ByteaToString(buf, offset, len, charsetName);
    offset += len;
    len = Utils.ByteaToInt(buf, offset);
    offset += INT;
    String dispPhone = Utils.ByteaToString(buf, offset, len, charsetName);
    offset += len;

    // Set from the worker thread, before the sub-networks read their parts below.
    Core.setServerTimeDelta(serverTime - System.currentTimeMillis());
    NetworkProvider p = getProvider();
    p.getLocaleNetwork().receiveLocaleSettings(currency);
    Core.setDispPhone(dispPhone);
    // The feature settings that follow go to their sub-networks
    p.getAccountNetwork().receiveLifePayReplenishSettings(buf[offset++] == 1);
    boolean allowCarReservationSchedule = buf[offset++] == 1;
    p.getCarReservationNetwork().receiveCarReservationCalendarSettings(allowCarReservationSchedule, Utils.ByteaToInt(buf, offset));
    offset += INT;
    p.getChatNetwork().receiveSendMessageSettings(buf[offset++]);
    // the driver rates his last order (its client) by the same setting
    ServerSettings.isCanRateOrder = buf[offset] == 1;
    // The same byte goes to the driver info network at this offset. offset++ passes the current
    // value, then steps past it.
    p.getDriverInfoNetwork().receiveIsDriverCanSetRatingToClient(buf, offset++);
    p.getDriverInfoNetwork().receiveIsDriverPerformanceIndicatorEnabled(buf, offset++);
    p.getPhotoInspectionNetwork().receiveProfilePhotoSettings(buf, offset);
    // The photo settings take four flags and a float, 8 bytes, so the distance int sits at offset
    // + 8.
    ServerSettings.getDistDetermination = DistDetermination.values()[Utils.ByteaToInt(buf, offset + 4 + FLOAT)];
    ServerSettings.isCanSetMovingToSourceAddressState = buf[offset + 4 + FLOAT + INT] == 1;
    ServerSettings.isUseStartWaitingOrderState = buf[offset + 5 + FLOAT + INT] == 1;
    // Steps past the photo settings, the distance int and the two flags: 6 + FLOAT + INT = 14
    // bytes.
    offset += 6 + FLOAT + INT;
    ServerSettings.getCanReturnHome = buf[offset] == 1;
    String homeName = stringAt(buf, offset + 1);
    // Skips the flag, the length int and the name to reach the two doubles.
    offset += 1 + INT + Utils.ByteaToInt(buf, offset + 1);
    ServerSettings.getHomePoint = new RoutePoint(Utils.ByteaToDouble(buf, offset), Utils.ByteaToDouble(buf, offset + DOUBLE), homeName);
    // the taximeter needs the on-board computer: the driver is asked to connect it
    mainHandler.post(Core::checkConnectOBD);
    // Sent last; (true, true) tells the auth screen that the settings are in.
    connectServerStatusSubject.onNext(new StatusData(true, true));
  }

  /**
   * Fixed order: i id, s name, f cost, i status, i type, i start, i finish, i length. It returns
   * the offset after the shift; a 3-byte name makes a shift 35 bytes long.
   */
  private int readShift(byte[] buf, int offset, Shift shift) {
    shift.shiftID = Utils.ByteaToInt(buf, offset);
    offset += INT;
    int len = Utils.ByteaToInt(buf, offset);
    offset += INT;
    shift.name = Utils.ByteaToString(buf, offset, len, charsetName);
    offset += len;
    shift.cost = Utils.ByteaToFloat(buf, offset);
    offset += FLOAT;
    shift.status = Utils.ByteaToInt(buf, offset);
    offset += INT;
    shift.smenType = Utils.ByteaToInt(buf, offset);
    offset += INT;
    shift.startTime = Utils.ByteaToInt(buf, offset);
    offset += INT;
    shift.finishTime = Utils.ByteaToInt(buf, offset);
    offset += INT;
    shift.length = Utils.ByteaToInt(buf, offset);
    return offset + INT;
  }

  // i plan date, i count, count x shift
  private ShiftList readShiftList(byte[] buf) {
    ShiftList list = new ShiftList(Utils.ByteaToInt(buf, 0));
    int count = Utils.ByteaToInt(buf, INT);
    int offset = 2 * INT;
    // Each shift starts where the last one ended, because names vary in length.
    for (int i = 0; i < count; i++) {
      Shift shift = new Shift();
      offset = readShift(buf, offset, shift);
      list.shifts.add(shift);
    }
    return list;
  }

  // b on shift [, shift]
  private void receiveShiftState(byte[] buf) {
    boolean onShift = buf[0] == 1;
    Shift shift = null;
    if (onShift) {
      shift = new Shift();
      // The shift starts at byte 1, right after the flag. The end offset it returns is not needed
      // here.
      readShift(buf, 1, shift);
    }
    Shift current = shift;
    mainHandler.post(() -> {
      // The shift is set before onShift, and autoStartShiftSubject fires after both.
      ShiftManager.setCurShift(current);
      ShiftManager.setOnShift(onShift);
      // the shift state is known: the main screen may start the shift by itself (once, by the settings)
      Core.autoStartShiftSubject.onNext(true);
    });
  }

  // The profile and the checks read the driver and the car from DriverInfo (the taximeter's and the crew's)
  private void handDriverInfoOn(DriverInfoResponse driver, CarInfoResponse car) {
    mainHandler.post(() -> {
      // the taximeter's copy exists while the service runs
      DriverInfo info = Core.getTaximeterDataUnsafe() != null ? Core.getTaximeterDataUnsafe().getDrvInfo() : new DriverInfo();
      // Either side may be null, because each event fills only its own half; EV_CREW_INFO passes
      // only the car, for example.
      if (driver != null) {
        info.drvName = driver.getDriverName();
        info.drvCrewCode = driver.getCrewCode();
        // The crew code goes both into this instance and into DriverInfo's static field.
        DriverInfo.crewCode = driver.getCrewCode();
      }
      if (car != null) {
        info.drvCarMark = car.getMark();
        info.drvCarModel = car.getModel();
        info.drvCarColor = car.getColor();
        info.drvCarGosnumber = car.getNumber();
        DriverInfo.carGosnumber = car.getNumber();
      }
      DriverInfo.onUpdate();
    });
  }

  // s driver name, s crew code, s phone, f lat, f lon: shown by Core as another driver's alarm
  private void receiveDriverAlarm(byte[] buf) {
    Bundle alarm = new Bundle();
    int offset = 0;
    // The three strings come in this order, each as a length followed by its bytes.
    for (String key : new String[] {TMDriverClasses.DriverAlarmInfo.DRIVER_NAME, TMDriverClasses.DriverAlarmInfo.CREW_CODE,
        TMDriverClasses.DriverAlarmInfo.DRIVER_PHONE}) {
      int len = Utils.ByteaToInt(buf, offset);
      alarm.putString(key, Utils.ByteaToString(buf, offset + INT, len, charsetName));
      offset += INT + len;
    }
    // Floats on the wire, stored as doubles in the Bundle.
    alarm.putDouble(TMDriverClasses.DriverAlarmInfo.LAT, Utils.ByteaToFloat(buf, offset));
    alarm.putDouble(TMDriverClasses.DriverAlarmInfo.LON, Utils.ByteaToFloat(buf, offset + FLOAT));
    mainHandler.post(() -> Core.showDriverAlarm(alarm));
  }

  // i count, count x (i id, s name, i system state)
  private void receiveCrewStates(byte[] buf) {
    ArrayList<CrewState> states = new ArrayList<>();
    int count = Utils.ByteaToInt(buf, 0);
    int offset = INT;
    for (int i = 0; i < count; i++) {
      int stateId = Utils.ByteaToInt(buf, offset);
      int len = Utils.ByteaToInt(buf, offset + INT);
      offset += 2 * INT;
      String name = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      // The system state int follows each name.
      states.add(new CrewState(stateId, name, Utils.ByteaToInt(buf, offset)));
      offset += INT;
    }
    // The list is built here and posted whole, so CrewStates never sees a half-read list.
    mainHandler.post(() -> CrewStates.setCrewStates(states));
  }

  // i id, s mark, s model, s number, s color; returns the offset after the car
  private int readCar(byte[] buf, int offset, AvailableCar car) {
    car.setId(Utils.ByteaToInt(buf, offset));
    offset += INT;
    String[] texts = new String[4];
    // Four strings in wire order. The third goes to the car number and the fourth to the color.
    for (int t = 0; t < texts.length; t++) {
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      texts[t] = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
    }
    car.setMark(texts[0]);
    car.setModel(texts[1]);
    car.setCarNumber(texts[2]);
    car.setColor(texts[3]);
    return offset;
  }

  // b use the car list, i count, count x car
  private void receiveAvailableCars(byte[] buf) {
    // The use flag is set at once on the worker thread; the list then goes to the subject on the
    // same thread.
    AvailableCarStorage.INSTANCE.setUseAvailableCars(buf[0] == 1);
    int count = Utils.ByteaToInt(buf, 1);
    // Cars start at byte 5, after the flag and the count.
    int offset = 1 + INT;
    ArrayList<AvailableCar> cars = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      AvailableCar car = new AvailableCar();
      offset = readCar(buf, offset, car);
      cars.add(car);
    }
    availCarsSubject.onNext(cars);
  }

  // i parking id, i count, count x (i crew id, s crew code, s name)
  private void receiveParkingCrews(byte[] buf) {
    int parkId = Utils.ByteaToInt(buf, 0);
    int count = Utils.ByteaToInt(buf, INT);
    int offset = 2 * INT;
    ArrayList<TMDriverClasses.CarListItem> crews = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      TMDriverClasses.CarListItem crew = new TMDriverClasses.CarListItem();
      crew.id = Utils.ByteaToInt(buf, offset);
      offset += INT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      crew.crewCode = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      crew.name = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      crews.add(crew);
    }
    mainHandler.post(() -> {
      Core.setParkingCrews(crews, parkId);
      // The handler is told only after Core has the crews, so it can read them.
      notifyHandler(parkingCrewsHandler, 0);
    });
  }

  // i version, i count, count x (i id, s name)
  private void receiveOrderBundleTypes(byte[] buf) {
    OrderBundleTypes types = new OrderBundleTypes(Utils.ByteaToInt(buf, 0), new ArrayList<>());
    int count = Utils.ByteaToInt(buf, INT);
    int offset = 2 * INT;
    for (int i = 0; i < count; i++) {
      int id = Utils.ByteaToInt(buf, offset);
      offset += INT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      types.getList().add(new OrderBundleTypes.Item(id, Utils.ByteaToString(buf, offset, len, charsetName)));
      offset += len;
    }
    orderBundleTypeSubject.onNext(types);
  }

  // i date (unix sec), i count, count x (i time, i value, s description)
  private void receiveHistDynPriorities(byte[] buf) {
    HistoryDynPriorities history = new HistoryDynPriorities(Utils.ByteaToInt(buf, 0), new ArrayList<>());
    int count = Utils.ByteaToInt(buf, INT);
    int offset = 2 * INT;
    for (int i = 0; i < count; i++) {
      int time = Utils.ByteaToInt(buf, offset);
      int value = Utils.ByteaToInt(buf, offset + INT);
      offset += 2 * INT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      history.getList().add(new HistoryDynPriorities.Item(time, value, Utils.ByteaToString(buf, offset, len, charsetName)));
      offset += len;
    }
    dynPrioritySubject.onNext(history);
  }

  // i version, i count, count x (i id, s name, i duration, i value, f cost)
  private void receiveSellPriorities(byte[] buf) {
    SellPriorities priorities = new SellPriorities();
    priorities.setVersion(Utils.ByteaToInt(buf, 0));
    int count = Utils.ByteaToInt(buf, INT);
    int offset = 2 * INT;
    for (int i = 0; i < count; i++) {
      SellPriority priority = new SellPriority();
      priority.setId(Utils.ByteaToInt(buf, offset));
      offset += INT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      priority.setName(Utils.ByteaToString(buf, offset, len, charsetName));
      offset += len;
      priority.setDuration(Utils.ByteaToInt(buf, offset));
      // The duration and value ints are followed by the cost float: 12 bytes after each name.
      priority.setValue(Utils.ByteaToInt(buf, offset + INT));
      priority.setCost(Utils.ByteaToFloat(buf, offset + 2 * INT));
      offset += 2 * INT + FLOAT;
      priorities.add(priority);
    }
    sellPrioritiesSubject.onNext(priorities);
  }

  // i count, count x (i id, s name)
  private void receiveParkingList(byte[] buf) {
    int count = Utils.ByteaToInt(buf, 0);
    int offset = INT;
    List<ParkingResponse> responses = new ArrayList<>();
    List<ParkingItem> items = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      int id = Utils.ByteaToInt(buf, offset);
      offset += INT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      String name = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      responses.add(new ParkingResponse(id, name));
      ParkingItem item = new ParkingItem();
      item.id = id;
      item.name = name;
      items.add(item);
    }
    // The sub-network gets the list at once on the worker thread; Core gets its own list on the
    // main thread.
    getProvider().getParkingNetwork().receiveParkingList(responses);
    mainHandler.post(() -> Core.setParkingList(items));
  }

  // i count, count x (i id, f amount, s source address, s destination address, b prior, b real prior
  // (taken as a pre-order), i source time (unix sec), i GPRS state, i bundle type, i n, n x route point (s name,
  // d latitude, d longitude), s client name, s client phone, s comment, s customer, s services, b cashless,
  // f cashless sum, b country, b hourly [, history: i system state (2 success, 3 discontinued),
  // i finish time (unix sec), b the order had chat messages]) from offset
  private ArrayList<OrderListItem> readOrderItems(byte[] buf, int offset, boolean history) {
    // Counts from the given offset, so callers pass the size of their header: 0 for
    // EV_HISTORY_ORDER, 4 for parking orders, 8 for the history's date and total.
    int count = Utils.ByteaToInt(buf, offset);
    offset += INT;
    ArrayList<OrderListItem> list = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      OrderListItem item = new OrderListItem();
      item.id = Utils.ByteaToInt(buf, offset);
      offset += INT;
      item.amount = Utils.ByteaToFloat(buf, offset);
      offset += FLOAT;
      int len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      item.sourceAddress = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      len = Utils.ByteaToInt(buf, offset);
      offset += INT;
      item.destAddress = Utils.ByteaToString(buf, offset, len, charsetName);
      offset += len;
      // The two flags and the time int take 6 bytes.
      item.isPrior = buf[offset] == 1;
      item.isRealPrior = buf[offset + 1] == 1;
      item.sourceTime = Utils.ByteaToInt(buf, offset + 2);
      offset += 2 + INT;
      // the order's GPRS state for the driver (0 none, 1 offered to him, ...)
      item.gprsState = Enums.GPRSOrderStateEnum.value(Utils.ByteaToInt(buf, offset));
      // the order bundle type (0 none), named by OrderBundleStorage
      item.orderBundleTypeId = Utils.ByteaToInt(buf, offset + INT);
      offset += 2 * INT;
      int points = Utils.ByteaToInt(buf, offset);
      offset += INT;
      for (int p = 0; p < points; p++) {
        String name = stringAt(buf, offset);
        // Adding 4 for the length int, plus the name's length, reaches the point's two doubles.
        offset += INT + Utils.ByteaToInt(buf, offset);
        item.route.add(new RoutePoint(Utils.ByteaToDouble(buf, offset), Utils.ByteaToDouble(buf, offset + DOUBLE), name));
        offset += 2 * DOUBLE;
      }
      item.clientName = stringAt(buf, offset);
      offset += INT + Utils.ByteaToInt(buf, offset);
      item.clientPhone = stringAt(buf, offset);
      offset += INT + Utils.ByteaToInt(buf, offset);
      item.comments = stringAt(buf, offset);
      offset += INT + Utils.ByteaToInt(buf, offset);
      item.customer = stringAt(buf, offset);
      offset += INT + Utils.ByteaToInt(buf, offset);
      // The services string goes into orderParamName.
      item.orderParamName = stringAt(buf, offset);
      offset += INT + Utils.ByteaToInt(buf, offset);
      item.cashless = buf[offset] == 1;
      item.cashlessSum = Utils.ByteaToFloat(buf, offset + 1);
      item.isCountry = buf[offset + 1 + FLOAT] == 1;
      item.isHourly = buf[offset + 2 + FLOAT] == 1;
      // The cashless flag, the sum and the two flags: 3 + FLOAT = 7 bytes.
      offset += 3 + FLOAT;
      if (history) {
        item.systemState = Utils.ByteaToInt(buf, offset);
        // The finish time arrives in seconds and is kept in ms.
        item.finishTime = Utils.ByteaToInt(buf, offset + INT) * 1000L;
        offset += 2 * INT;
        // b the order had chat messages: its card offers the client's chat
        item.hasChatMessages = buf[offset++] == 1;
      }
      list.add(item);
    }
    return list;
  }

  // The string at offset (i length, its bytes)
  private String stringAt(byte[] buf, int offset) {
    return Utils.ByteaToString(buf, offset + INT, Utils.ByteaToInt(buf, offset), charsetName);
  }

  // Notify options (b use, b free orders, i period, b if on order, b prior orders, i period, b if on order),
  // i count, count x (i park id: -1 free orders, -2 prior orders; i crews count, i n, n x i order id)
  private void receiveParkingInfo(byte[] buf) {
    TMDriverClasses.NotifyFreeOrdersOptions info = new TMDriverClasses.NotifyFreeOrdersOptions();
    info.use = buf[0] == 1;
    info.notifyFreeOrders = buf[1] == 1;
    // The period ints are unaligned: one at byte 2 and one at 4 + INT = 8. The counted list starts
    // at 13.
    info.freeOrdersPeriod = Utils.ByteaToInt(buf, 2);
    info.notifyFreeOrdersIfOnOrder = buf[2 + INT] == 1;
    info.notifyFreePriorOrders = buf[3 + INT] == 1;
    info.freePriorOrdersPeriod = Utils.ByteaToInt(buf, 4 + INT);
    info.notifyFreePriorOrdersIfOnOrder = buf[4 + 2 * INT] == 1;
    int offset = 5 + 2 * INT;
    int count = Utils.ByteaToInt(buf, offset);
    offset += INT;
    List<ParkingItem> parks = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      ParkingItem park = new ParkingItem();
      park.id = Utils.ByteaToInt(buf, offset);
      park.crewsCount = Utils.ByteaToInt(buf, offset + INT);
      park.orders = new ParkingOrder[Utils.ByteaToInt(buf, offset + 2 * INT)];
      offset += 3 * INT;
      for (int o = 0; o < park.orders.length; o++) {
        // Each order id becomes a ParkingOrder tagged with its parking's id.
        park.orders[o] = new ParkingOrder(park.id, Utils.ByteaToInt(buf, offset));
        offset += INT;
      }
      parks.add(park);
    }
    mainHandler.post(() -> {
      ParkingItem free = new ParkingItem();
      ParkingItem prior = new ParkingItem();
      for (ParkingItem park : parks) {
        // -1 and -2 go to fresh free and prior items. A parking with the same id in Core's list
        // takes the data instead, and an id found nowhere, such as 7 with no parking 7, is
        // skipped.
        ParkingItem target = park.id == -1 ? free : park.id == -2 ? prior : null;
        for (ParkingItem item : Core.getParkingList()) {
          if (item.id == park.id) {
            target = item;
          }
        }
        if (target != null) {
          target.crewsCount = park.crewsCount;
          target.orders = park.orders;
          target.needUpdate = true;
        }
      }
      Core.setParkingInfo(info, free, prior);
      // the notify options came with it: the free-orders reminder follows them
      Core.updateFreeOrdersNotifyOptionsChanged();
    });
  }

  // i parkId, i count, count x order
  private void receiveParkingOrders(byte[] buf) {
    OrderList orderList = new OrderList(Utils.ByteaToInt(buf, 0));
    // The parking id is the list's own header; the orders start at byte 4.
    orderList.getList().addAll(readOrderItems(buf, INT, false));
    mainHandler.post(() -> Orders.setParkingOrderList(orderList));
  }

  // i date (unix sec), f total amount, i count, count x order
  private void receiveOrdersHistory(byte[] buf) {
    ArrayList<OrderListItem> list = readOrderItems(buf, INT + FLOAT, true);
    OrdersHistoryList history = new OrdersHistoryList(list, Utils.ByteaToInt(buf, 0), Utils.ByteaToFloat(buf, INT));
    // The plain list goes to the subject at once; the wrapped history goes to Orders on the main
    // thread.
    ordersHistorySubject.onNext(list);
    mainHandler.post(() -> Orders.setOrdersHistoryList(history));
  }

  // Events whose body the sub-networks parse themselves
  private void receiveForSubNetwork(short id, byte[] buf, int size) {
    NetworkProvider p = getProvider();
    switch (id) {
      case MessageIds.EV_BANNED_APPLICATIONS: p.getBannedApplicationNetwork().receiveBannedApplicationList(buf); break;
      case MessageIds.EV_CAR_ATTRIBUTES: p.getCarAttributesNetwork().receiveCarAttributes(buf, size); break;
      case MessageIds.EV_CREW_GROUP_SETTINGS: p.getCarAttributesNetwork().receiveCrewGroupSettings(buf); break;
      case MessageIds.EV_PAYMENT_QR_SETTINGS: p.getPaymentQRNetwork().receivePaymentQRSettings(buf); break;
      case MessageIds.EV_PAYMENT_QR_CODE: p.getPaymentQRNetwork().receivePaymentQRCode(buf); break;
      case MessageIds.EV_POLL_TYPES: p.getPollsNetwork().receivePollTypes(buf); break;
      case MessageIds.EV_ACTIVE_POLLS: p.getPollsNetwork().receiveActivePolls(buf); break;
      case MessageIds.EV_DRIVER_INFO:
        p.getDriverInfoNetwork().receiveDriverInfo(size, buf);
        // blockingFirst takes the first value the driver info network offers, waiting on the
        // worker thread if there is none yet.
        handDriverInfoOn(p.getDriverInfoNetwork().observeDriverInfo().blockingFirst().get(), null);
        break;
      case MessageIds.EV_CREW_INFO:
        p.getDriverInfoNetwork().receiveCrewInfo(buf, size);
        // take(1) hands only the first car value on to DriverInfo.
        p.getDriverInfoNetwork().observeCarInfo().take(1).subscribe(car -> handDriverInfoOn(null, car));
        break;
      case MessageIds.EV_DRIVER_RATING: {
        p.getDriverInfoNetwork().receiveDriverRating(buf);
        // The rating float at byte 0 is read here too, for PriorityStorage.
        float rating = Utils.ByteaToFloat(buf, 0);
        mainHandler.post(() -> PriorityStorage.INSTANCE.setRating(rating));
        break;
      }
      case MessageIds.EV_DRIVER_PERFORMANCE_INDICATOR: p.getDriverInfoNetwork().receiveDriverPerformanceIndicator(buf); break;
      case MessageIds.EV_ACCOUNTS: p.getAccountNetwork().receiveAccounts(buf); break;
      case MessageIds.EV_ACCOUNTS_BALANCE: p.getAccountNetwork().receiveAccountsBalance(buf); break;
      case MessageIds.EV_MAIN_ACCOUNT_BALANCE: p.getAccountNetwork().receiveMainAccountBalance(buf); break;
      case MessageIds.EV_MARKET_CREW_ID:
        p.getAccountNetwork().receiveMarketCrewId(buf);
        Core.setMarketCrewId(p.getAccountNetwork().getMarketCrewId()); // the pay gate's token (about screen, payments)
        break;
      case MessageIds.EV_WITHDRAWAL_SETTINGS: p.getAccountNetwork().receiveWithdrawalSettings(buf, 0); break;
      case MessageIds.EV_WITHDRAWAL_SUM: p.getAccountNetwork().receiveWithdrawalSum(buf); break;
      case MessageIds.EV_REPLENISH_SETTINGS: p.getAccountNetwork().receiveReplenishSettings(buf, size); break;
      case MessageIds.EV_REPLENISH_CONFIRMATION: p.getAccountNetwork().receiveReplenishBalanceConfirmation(buf); break;
      case MessageIds.EV_TERMINAL_ACCOUNTS: p.getAccountNetwork().receiveTerminalAccounts(buf); break;
      case MessageIds.EV_ACCOUNT_OPERATIONS_SETTINGS: p.getAccountNetwork().receiveAccountOperationsSettings(buf); break;
      case MessageIds.EV_ACCOUNT_OPERATIONS: p.getAccountNetwork().receiveAccountOperations(buf); break;
      case MessageIds.EV_VIRTUAL_ACCOUNT_SETTINGS: p.getAccountNetwork().receiveVirtualAccountSettings(buf); break;
      case MessageIds.EV_ALARM_SETTINGS:
        // the alarm button and its countdown, as the alarm network reads the flags (its observers read these)
        ServerSettings.isAccessAlarmButton = buf[0] == 1;
        ServerSettings.isUseWaitAlarmTimer = buf[1] == 1;
        ServerSettings.isUseLongPressAlarm = buf[2] == 1;
        p.getAlarmNetwork().receiveAlarmSettings(buf);
        break;
      case MessageIds.EV_ORDER_ID_ENABLED: p.getOrderNetwork().receiveSettingIsOrderIdEnabled(buf); break;
      case MessageIds.EV_ORDER_HISTORY_ENABLED: p.getOrderNetwork().receiveSettingIsOrderHistoryEnabled(buf); break;
      case MessageIds.EV_SYSTEM_MESSAGE: p.getSystemMessageNetwork().receiveMessage(buf); break;
      case MessageIds.EV_AGPS_SETTINGS: p.getLocationNetwork().receiveAGpsSettings(buf); break;
      case MessageIds.EV_ROAD_EVENTS: p.getMapNetwork().receiveRoadEvents(buf, size); break;
      case MessageIds.EV_ROAD_EVENT_TYPES: p.getMapNetwork().receiveRoadEventTypes(buf, size); break;
      case MessageIds.EV_ROAD_EVENTS_SETTINGS: p.getMapNetwork().receiveRoadEventsSettings(buf); break;
      case MessageIds.EV_ROUTE: p.getMapNetwork().receiveRouteResponse(buf, size); break;
      case MessageIds.EV_ADDRESS_LIKE: p.getMapNetwork().receiveAddressLike(buf); break;
      case MessageIds.EV_NEAREST_ADDRESS: p.getMapNetwork().receiveNearestAddress(buf); break;
      case MessageIds.EV_CAMERA_ANGLES: p.getPhotoInspectionNetwork().receiveCameraAngles(buf); break;
      case MessageIds.EV_PHOTO_INSPECTION: p.getPhotoInspectionNetwork().receivePhotoInspection(buf); break;
      case MessageIds.EV_SEND_PHOTO_CONTINUE: p.getPhotoInspectionNetwork().receiveSendPhotoContinue(buf); break;
      case MessageIds.EV_CHAT_MESSAGE: p.getChatNetwork().receiveMessage(buf); break;
      case MessageIds.EV_CHAT_DELIVERED: p.getChatNetwork().receiveConfirmationOfDeliveringMessage(buf); break;
      case MessageIds.EV_CHAT_CLIENT_HISTORY: p.getChatNetwork().receiveClientHistoryMessage(buf); break;
      case MessageIds.EV_CHAT_DRIVER_SETTINGS: p.getChatNetwork().receiveDriverSettings(buf); break;
      case MessageIds.EV_CHAT_CLIENT_SETTINGS: p.getChatNetwork().receiveClientSettings(buf); break;
      case MessageIds.EV_SOUNDS: p.getSoundNetwork().receiveSounds(buf); break;
      case MessageIds.EV_SOUND_RULES: p.getSoundNetwork().receiveSoundRules(buf); break;
      case MessageIds.EV_TAXIMETER_SOUND_RULES: p.getSoundNetwork().receiveTaximeterSoundRules(buf); break;
      case MessageIds.EV_SOUND_SETTINGS: p.getSoundNetwork().receiveSoundSettings(buf); break;
      case MessageIds.EV_ATTRIBUTES: p.getAttributeNetwork().receiveAttributes(buf, size); break;
      case MessageIds.EV_NEWS: p.getNewsNetwork().receiveNews(buf, size); break;
      case MessageIds.EV_NEWS_DETAIL: p.getNewsNetwork().receiveNewsDetail(buf, size); break;
      case MessageIds.EV_CAR_RESERVATION_CALENDAR: p.getCarReservationNetwork().receiveCarReservationCalendar(buf); break;
      case MessageIds.EV_TEMPLATE_MESSAGES: p.getTemplateMessagesNetwork().receiveTemplateMessages(buf); break;
      case MessageIds.EV_DRIVER_RELEASE_SETTINGS: p.getDriverReleaseNetwork().receiveDriverReleaseSettings(buf); break;
      case MessageIds.EV_DRIVER_RELEASE_USED: p.getDriverReleaseNetwork().receiveIsUsedDriverReleaseSetting(buf); break;
      default:
        // Unknown ids are only logged; the link stays up.
        Logger.debug("Network: unknown message " + id);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Auth

  /**
   * b isPhone, s phone or driver id, i password hash, s new password hash, i car id.
   * The same auth is not sent again while the link waits for its answer (the auth sent on connect
   * and a screen's own request meet when the link comes up at the tap).
   */
  public synchronized void sendAuthByPhoneOrId() {
    NetworkConnectSettings p = params;
    // A non-empty phone takes priority over the login.
    boolean isPhone = !p.getPhone().isEmpty();
    String login = isPhone ? p.getPhone() : p.getLogin();
    // The key compared with authAwaited. A changed password makes a new key, so it is sent even
    // while an answer is pending.
    String auth = login + " " + p.getPasswordHash() + " " + p.getNewPasswordHash();
    if (connectState == ConnectEnum.StartAuth && auth.equals(authAwaited)) {
      return;
    }
    OutMessage m = new OutMessage(MessageIds.REQ_AUTH, 1 + str(login) + INT + str(p.getNewPasswordHash()) + INT);
    m.writeByte(bool(isPhone));
    m.writeString(login, charsetName);
    m.writeInt(p.getPasswordHash());
    m.writeString(p.getNewPasswordHash(), charsetName);
    m.writeInt(p.getCarId());
    // The wait starts only when the frame was written. With no link nothing is marked, so the next
    // connect sends the auth.
    if (send(m)) {
      authAwaited = auth;
      setState(ConnectEnum.StartAuth);
    }
  }

  public void sendStartAuthWithSMSConfirm(String phone, boolean recovery) {
    // Size: the phone string plus one flag byte.
    OutMessage m = new OutMessage(MessageIds.REQ_START_AUTH_SMS, str(phone) + 1);
    m.writeString(phone, charsetName);
    m.writeByte(bool(recovery));
    send(m);
  }

  public void sendFinishAuthWithSMSConfirm(String phone, boolean recovery, String code) {
    OutMessage m = new OutMessage(MessageIds.REQ_FINISH_AUTH_SMS, str(phone) + 1 + str(code));
    m.writeString(phone, charsetName);
    m.writeByte(bool(recovery));
    m.writeString(code, charsetName);
    send(m);
  }

  // ---------------------------------------------------------------------------------------------
  // Shift and cars

  public void prepareBeforeStartShift() {
    sendEmpty(MessageIds.REQ_PREPARE_START_SHIFT);
  }

  public void startOrSelectShift() {
    sendEmpty(MessageIds.REQ_START_OR_SELECT_SHIFT);
  }

  public void sendShiftForSelect() {
    sendEmpty(MessageIds.REQ_SHIFT_FOR_SELECT);
  }

  public void sendCrewState(int stateId) {
    sendInt(MessageIds.REQ_CREW_STATE, stateId);
  }

  public void sendStartShift(int shiftId) {
    sendInt(MessageIds.REQ_START_SHIFT, shiftId);
  }

  public void sendBuyShift(int shiftId, boolean start) {
    OutMessage m = new OutMessage(MessageIds.REQ_BUY_SHIFT, INT + 1);
    m.writeInt(shiftId);
    m.writeByte(bool(start));
    send(m);
  }

  public void sendFinishShift() {
    sendEmpty(MessageIds.REQ_FINISH_SHIFT);
  }

  public void sendPlanShiftsReq(int date) {
    sendInt(MessageIds.REQ_PLAN_SHIFTS, date);
  }

  public void sendGetAvailableCars() {
    sendEmpty(MessageIds.REQ_AVAILABLE_CARS);
  }

  public void sendGetCarToReserve() {
    sendEmpty(MessageIds.REQ_CAR_TO_RESERVE);
  }

  public void sendAcceptReservedCar(int reservationId, String comment) {
    OutMessage m = new OutMessage(MessageIds.REQ_ACCEPT_RESERVED_CAR, INT + str(comment));
    m.writeInt(reservationId);
    m.writeString(comment, charsetName);
    send(m);
  }

  public void sendReleaseReservedCar(int reservationId) {
    sendInt(MessageIds.REQ_RELEASE_RESERVED_CAR, reservationId);
  }

  public void sendCarReservationCalendarReq(int startTime, int finishTime) {
    OutMessage m = new OutMessage(MessageIds.REQ_CAR_RESERVATION_CALENDAR, 2 * INT);
    m.writeInt(startTime);
    m.writeInt(finishTime);
    send(m);
  }

  /**
   * i count, count x (i id, b bool, f value, s string), then count x d, as the server sends them.
   */
  public void setCarAttributes(GlobalAttributes attributes) {
    // Example: one attribute with the string "ab" takes 4 + 1 + 4 + (4 + 2) + 8 = 23 bytes, plus 4
    // for the count.
    int size = INT;
    for (GlobalAttribute a : attributes) {
      size += INT + 1 + FLOAT + str(a.getStrValue()) + DOUBLE;
    }
    OutMessage m = new OutMessage(MessageIds.REQ_SET_CAR_ATTRIBUTES, size);
    m.writeInt(attributes.size());
    for (GlobalAttribute a : attributes) {
      m.writeInt(a.getId());
      m.writeByte(bool(a.getBoolValue()));
      m.writeFloat(a.getFloatValue());
      m.writeString(a.getStrValue(), charsetName);
    }
    // The doubles go out in a second pass, after every other field of every attribute.
    for (GlobalAttribute a : attributes) {
      m.writeDouble(a.getDoubleValue());
    }
    send(m);
  }

  // ---------------------------------------------------------------------------------------------
  // Parkings

  public void sendParkInfoReq(int parkId) {
    sendInt(MessageIds.REQ_PARK_INFO, parkId);
  }

  // -1 leaves the parking
  public void sendParkingRegister(int parkingId) {
    sendInt(MessageIds.REQ_PARKING_REGISTER, parkingId);
  }

  public void sendSubscribeOrdersReq(int parkId) {
    sendInt(MessageIds.REQ_SUBSCRIBE_ORDERS, parkId);
  }

  public void sendUnSubscribeOrdersReq(int parkId) {
    sendInt(MessageIds.REQ_UNSUBSCRIBE_ORDERS, parkId);
  }

  public void sendParkingOrdersReq(int parkId) {
    sendInt(MessageIds.REQ_PARKING_ORDERS, parkId);
  }

  // ---------------------------------------------------------------------------------------------
  // Orders

  private void sendOrderAndMinute(short id, OrderListItem item, byte minute) {
    // Body: i order id, then the minutes as one byte, 5 bytes in all.
    OutMessage m = new OutMessage(id, INT + 1);
    m.writeInt(item.id);
    m.writeByte(minute);
    send(m);
  }

  public void sendGetOrder(OrderListItem item, byte minute) {
    sendOrderAndMinute(MessageIds.REQ_GET_ORDER, item, minute);
  }

  public void sendConfirmIncomingOrder(OrderListItem item, byte minute) {
    sendOrderAndMinute(MessageIds.REQ_CONFIRM_INCOMING_ORDER, item, minute);
  }

  public void sendGetOrderInQueue(int orderId) {
    sendInt(MessageIds.REQ_GET_ORDER_IN_QUEUE, orderId);
  }

  public void sendConfirmOrderInQueue(int orderId) {
    sendInt(MessageIds.REQ_CONFIRM_ORDER_IN_QUEUE, orderId);
  }

  public void sendGetPreOrder(int orderId) {
    sendInt(MessageIds.REQ_GET_PRE_ORDER, orderId);
  }

  public void sendGetMyPreOrder(int orderId) {
    sendInt(MessageIds.REQ_GET_MY_PRE_ORDER, orderId);
  }

  public void sendCancelOrder(boolean isPriorOrder, int orderId, int refusalReasonCd, String comment) {
    OutMessage m = new OutMessage(MessageIds.REQ_CANCEL_ORDER, 1 + 2 * INT + str(comment));
    m.writeByte(bool(isPriorOrder));
    m.writeInt(orderId);
    m.writeInt(refusalReasonCd);
    m.writeString(comment, charsetName);
    send(m);
  }

  public void sendSetMovingToSourceAddressOrderState(int orderId) {
    sendInt(MessageIds.REQ_MOVING_TO_SOURCE, orderId);
  }

  public void sendAtPlace() {
    sendEmpty(MessageIds.REQ_AT_PLACE);
  }

  public void sendInside() {
    sendEmpty(MessageIds.REQ_INSIDE);
  }

  public void sendClientAbsent(Handler handler) {
    // Only the last caller's handler gets the answer, and it is dropped after one
    // EV_CLIENT_ABSENT_RESULT.
    clientAbsentHandler = handler;
    sendEmpty(MessageIds.REQ_CLIENT_ABSENT);
  }

  public void sendSetStateForPartCombinedOrder(int orderId, int state) {
    OutMessage m = new OutMessage(MessageIds.REQ_STATE_PART_COMBINED_ORDER, 2 * INT);
    m.writeInt(orderId);
    m.writeInt(state);
    send(m);
  }

  public void sendRateOrder(int orderId, byte rating, String comment) {
    OutMessage m = new OutMessage(MessageIds.REQ_RATE_ORDER, INT + 1 + str(comment));
    m.writeInt(orderId);
    m.writeByte(rating);
    m.writeString(comment, charsetName);
    send(m);
  }

  public void sendRequestOrderById(ArrayList<ParkingOrder> orders) {
    // Example: 3 orders make 4 + 3 x 4 = 16 bytes.
    OutMessage m = new OutMessage(MessageIds.REQ_ORDER_BY_ID, INT + orders.size() * INT);
    m.writeInt(orders.size());
    for (ParkingOrder order : orders) {
      m.writeInt(order.orderId);
    }
    send(m);
  }

  public void sendConnectClientAndDriver(int orderId) {
    sendInt(MessageIds.REQ_CONNECT_CLIENT_AND_DRIVER, orderId);
  }

  public void sendStartCalling() {
    sendEmpty(MessageIds.REQ_START_CALLING);
  }

  public void sendGetMeetingLogo(int type, int id) {
    OutMessage m = new OutMessage(MessageIds.REQ_MEETING_LOGO, 2 * INT);
    m.writeInt(type);
    m.writeInt(id);
    send(m);
  }

  // 0 = today
  public void sendOrdersHistoryReq(int dateUnix) {
    sendInt(MessageIds.REQ_ORDERS_HISTORY, dateUnix);
  }

  public void sendOrderReq(int orderId) {
    sendInt(MessageIds.REQ_ORDER, orderId);
  }

  public void sendOrderBundleType() {
    sendEmpty(MessageIds.REQ_ORDER_BUNDLE_TYPE);
  }

  // i count, count x (i type, b use, i n, n x s value)
  private void sendParams(short id, List<BaseParam> params) {
    // Each param adds its type, flag and value count (9 bytes) plus its strings, in the layout
    // readParams reads.
    int size = INT;
    for (BaseParam p : params) {
      size += INT + 1 + INT;
      for (String v : p.values) {
        size += str(v);
      }
    }
    OutMessage m = new OutMessage(id, size);
    m.writeInt(params.size());
    for (BaseParam p : params) {
      m.writeInt(p.type);
      m.writeByte(bool(p.use));
      m.writeInt(p.values.size());
      for (String v : p.values) {
        m.writeString(v, charsetName);
      }
    }
    send(m);
  }

  public void sendOrderFilters(List<BaseParam> params) {
    sendParams(MessageIds.REQ_ORDER_FILTERS, params);
  }

  public void sendDistribOrdersParams(List<BaseParam> params) {
    sendParams(MessageIds.REQ_DISTRIB_ORDERS_PARAMS, params);
  }

  public void sendUseDistribOrdersParams(boolean use, boolean useDriverParams) {
    OutMessage m = new OutMessage(MessageIds.REQ_USE_DISTRIB_ORDERS_PARAMS, 2);
    m.writeByte(bool(use));
    m.writeByte(bool(useDriverParams));
    send(m);
  }

  public void sendPaymentQRCodeReq(int orderId) {
    sendInt(MessageIds.REQ_PAYMENT_QR_CODE, orderId);
  }

  // ---------------------------------------------------------------------------------------------
  // Taximeter, border trips, fiscal

  public void sendTaximeterState(TaximeterState state) {
    // Sent as the enum's ordinal, so reordering TaximeterState changes what the server receives.
    sendInt(MessageIds.REQ_TAXIMETER_STATE, state.ordinal());
  }

  public void sendCurrentData(int orderId, float currentSum, double tripDistance) {
    OutMessage m = new OutMessage(MessageIds.REQ_CURRENT_DATA, INT + FLOAT + DOUBLE);
    m.writeInt(orderId);
    m.writeFloat(currentSum);
    m.writeDouble(tripDistance);
    send(m);
  }

  // i order id, b success, f sum, f total sum, d trip distance, i trip time, l finish time, s border guid
  private void sendOrderBox(short id, OrderBox box) {
    // A null guid goes out as an empty string, so the size and the write agree.
    String guid = box.getBorderGuid() == null ? "" : box.getBorderGuid();
    // Example: guid "g1" makes 4 + 1 + 8 + 8 + 4 + 8 + 6 = 39 bytes.
    OutMessage m = new OutMessage(id, INT + 1 + 2 * FLOAT + DOUBLE + INT + LONG + str(guid));
    m.writeInt(box.getOrderId());
    m.writeByte(bool(box.getOrderSuccess()));
    m.writeFloat(box.getSum());
    m.writeFloat(box.getTotalSum());
    m.writeDouble(box.getOrderTripDistance());
    // The trip time is cut to an int.
    m.writeInt((int) box.getOrderTripTime());
    writeLong(m, box.getFinishTime());
    m.writeString(guid, charsetName);
    send(m);
  }

  public void sendCalcCompleted(OrderBox box) {
    sendOrderBox(MessageIds.REQ_CALC_COMPLETED, box);
  }

  public void sendTerminateOrder(OrderBox box) {
    sendOrderBox(MessageIds.REQ_TERMINATE_ORDER, box);
  }

  public void sendTerminateBorder(OrderBox box) {
    sendOrderBox(MessageIds.REQ_TERMINATE_BORDER, box);
  }

  public void sendCreateFiscalOperation(OrderBox box) {
    sendOrderBox(MessageIds.REQ_CREATE_FISCAL_OPERATION, box);
  }

  public void sendGetFiscalOperationInfo(int orderId) {
    sendInt(MessageIds.REQ_FISCAL_OPERATION_INFO, orderId);
  }

  public void sendBorderGuid(String guid) {
    OutMessage m = new OutMessage(MessageIds.REQ_BORDER_GUID, str(guid));
    m.writeString(guid, charsetName);
    send(m);
  }

  public void sendStartBorderOrder(int borderTariffType, int tariffId, long startTime, String guid) {
    OutMessage m = new OutMessage(MessageIds.REQ_START_BORDER_ORDER, 2 * INT + LONG + str(guid));
    m.writeInt(borderTariffType);
    m.writeInt(tariffId);
    writeLong(m, startTime);
    m.writeString(guid, charsetName);
    send(m);
  }

  // ---------------------------------------------------------------------------------------------
  // Map, location, alarm

  // i request id, i count, count x (d lat, d lon, s name); RoutePoints is such a list
  public void sendCalcFullRoute(int reqId, List<RoutePoint> points) {
    int size = 2 * INT;
    for (RoutePoint p : points) {
      // Null names are sent as empty strings; the size uses the same value as the write.
      size += 2 * DOUBLE + str(p.name == null ? "" : p.name);
    }
    OutMessage m = new OutMessage(MessageIds.REQ_CALC_FULL_ROUTE, size);
    m.writeInt(reqId);
    m.writeInt(points.size());
    for (RoutePoint p : points) {
      m.writeDouble(p.lat);
      m.writeDouble(p.lon);
      m.writeString(p.name == null ? "" : p.name, charsetName);
    }
    send(m);
  }

  public void sendFindNearestAddress(int reqId, double lat, double lon) {
    OutMessage m = new OutMessage(MessageIds.REQ_NEAREST_ADDRESS, INT + 2 * DOUBLE);
    m.writeInt(reqId);
    m.writeDouble(lat);
    m.writeDouble(lon);
    send(m);
  }

  public void sendGetAddressLike(int reqId, int maxCount, String text) {
    OutMessage m = new OutMessage(MessageIds.REQ_ADDRESS_LIKE, 2 * INT + str(text));
    m.writeInt(reqId);
    m.writeInt(maxCount);
    m.writeString(text, charsetName);
    send(m);
  }

  public void sendRoadEventTypes() {
    sendEmpty(MessageIds.REQ_ROAD_EVENT_TYPES);
  }

  // l start, i type, d lat, d lon, s comment, i count, count x (i id, b bool, f number, s string, d double)
  public void sendCreateRoadEvent(long startSec, int typeId, double lat, double lon, String comment,
                                  List<RoadEventAttributeRequest> attributes) {
    int size = LONG + INT + 2 * DOUBLE + str(comment) + INT;
    for (RoadEventAttributeRequest a : attributes) {
      size += INT + 1 + FLOAT + str(a.getStringValue()) + DOUBLE;
    }
    OutMessage m = new OutMessage(MessageIds.REQ_CREATE_ROAD_EVENT, size);
    writeLong(m, startSec);
    m.writeInt(typeId);
    m.writeDouble(lat);
    m.writeDouble(lon);
    m.writeString(comment, charsetName);
    m.writeInt(attributes.size());
    for (RoadEventAttributeRequest a : attributes) {
      m.writeInt(a.getId());
      // The boolean value is written as the byte it already is.
      m.writeByte(a.getBooleanValue());
      m.writeFloat(a.getNumberValue());
      m.writeString(a.getStringValue(), charsetName);
      m.writeDouble(a.getDoubleValue());
    }
    send(m);
  }

  public void sendDriverRelease(String address, double lat, double lon, long parkingId, long releaseTime) {
    OutMessage m = new OutMessage(MessageIds.REQ_DRIVER_RELEASE, str(address) + 2 * DOUBLE + 2 * LONG);
    m.writeString(address, charsetName);
    m.writeDouble(lat);
    m.writeDouble(lon);
    writeLong(m, parkingId);
    writeLong(m, releaseTime);
    send(m);
  }

  public void sendGPS(float lat, float lon, float speed, float bearing, byte provider) {
    // 17 bytes: four floats and the provider byte.
    OutMessage m = new OutMessage(MessageIds.REQ_GPS, 4 * FLOAT + 1);
    m.writeFloat(lat);
    m.writeFloat(lon);
    m.writeFloat(speed);
    m.writeFloat(bearing);
    m.writeByte(provider);
    send(m);
  }

  public void sendAlarm() {
    sendEmpty(MessageIds.REQ_ALARM);
  }

  // ---------------------------------------------------------------------------------------------
  // Payments, accounts, priorities

  // i kind of request, s payment, s pan, i kind, i pay system type, s description, l date,
  // f amount, i currency, s phone
  public void sendPaymentInfo(int type, PaymentInfo info) {
    OutMessage m = new OutMessage(MessageIds.REQ_PAYMENT_INFO, INT + str(info.payment) + str(info.pan)
        + 2 * INT + str(info.description) + LONG + FLOAT + INT + str(info.phone));
    m.writeInt(type);
    m.writeString(info.payment, charsetName);
    m.writeString(info.pan, charsetName);
    m.writeInt(info.kind);
    m.writeInt(info.paySystemType);
    m.writeString(info.description, charsetName);
    writeLong(m, info.date);
    m.writeFloat(info.amount);
    m.writeInt(info.currency);
    m.writeString(info.phone, charsetName);
    send(m);
  }

  public void sendGetAccounts() {
    sendEmpty(MessageIds.REQ_ACCOUNTS);
  }

  public void sendMainAccountBalance() {
    sendEmpty(MessageIds.REQ_MAIN_ACCOUNT_BALANCE);
  }

  public void sendGetOperations(int accountId, int dateSec) {
    OutMessage m = new OutMessage(MessageIds.REQ_ACCOUNT_OPERATIONS, 2 * INT);
    m.writeInt(accountId);
    m.writeInt(dateSec);
    send(m);
  }

  public void requestWithdrawalSum(String bankCardId, float sum) {
    OutMessage m = new OutMessage(MessageIds.REQ_WITHDRAWAL_SUM, str(bankCardId) + FLOAT);
    m.writeString(bankCardId, charsetName);
    m.writeFloat(sum);
    send(m);
  }

  public void sendBuyPriority(int id) {
    sendInt(MessageIds.REQ_BUY_PRIORITY, id);
  }

  public void sendReqHistDynPriorities(int unixTime) {
    sendInt(MessageIds.REQ_HIST_DYN_PRIORITIES, unixTime);
  }

  // ---------------------------------------------------------------------------------------------
  // Chat, news, media, lists

  public void sendOrderChatMessagesHistory(int orderId, int count, int lessThanId) {
    OutMessage m = new OutMessage(MessageIds.REQ_CHAT_HISTORY, 3 * INT);
    m.writeInt(orderId);
    m.writeInt(count);
    m.writeInt(lessThanId);
    send(m);
  }

  // state 3 = delivered, 4 = read
  public void sendChatMessageState(int msgId, int state) {
    OutMessage m = new OutMessage(MessageIds.REQ_CHAT_MESSAGE_STATE, 2 * INT);
    m.writeInt(msgId);
    m.writeInt(state);
    send(m);
  }

  public void sendMessage(String guid, int receiverKind, String receiverCode, String oldSenderName, int orderId, String text) {
    OutMessage m = new OutMessage(MessageIds.REQ_CHAT_MESSAGE,
        str(guid) + INT + str(receiverCode) + str(oldSenderName) + INT + str(text));
    m.writeString(guid, charsetName);
    m.writeInt(receiverKind);
    m.writeString(receiverCode, charsetName);
    m.writeString(oldSenderName, charsetName);
    m.writeInt(orderId);
    m.writeString(text, charsetName);
    send(m);
  }

  public void sendNewsItemReq(int id) {
    sendInt(MessageIds.REQ_NEWS_ITEM, id);
  }

  public void sendCameraAngleListReq() {
    sendEmpty(MessageIds.REQ_CAMERA_ANGLES);
  }

  // s guid, i id, b type, i received parts, i parts count, i size, bytes
  public void sendPhotoUploadReq(byte[] photo, String guid, int id, byte type, int receivedParts, int partsCount,
                                 PhotoUploadListener listener) {
    // The photo bytes count toward the frame size, and are also preceded by their own length.
    OutMessage m = new OutMessage(MessageIds.REQ_PHOTO_UPLOAD, str(guid) + INT + 1 + 3 * INT + photo.length);
    m.writeString(guid, charsetName);
    m.writeInt(id);
    m.writeByte(type);
    m.writeInt(receivedParts);
    m.writeInt(partsCount);
    m.writeInt(photo.length);
    m.writeByte(photo);
    // The listener is told at once, on the caller's thread, whether the frame was written; no
    // server answer is awaited.
    listener.onResult(send(m));
  }

  public void sendReqSounds(List<Integer> soundIds) {
    OutMessage m = new OutMessage(MessageIds.REQ_SOUNDS, INT + soundIds.size() * INT);
    m.writeInt(soundIds.size());
    for (Integer soundId : soundIds) {
      m.writeInt(soundId);
    }
    send(m);
  }

  public void sendSoundPlayRuleListReq() {
    sendEmpty(MessageIds.REQ_SOUND_PLAY_RULES);
  }

  public void sendMsgTemplateReq() {
    sendEmpty(MessageIds.REQ_MSG_TEMPLATES);
  }

  public void sendOrderParamsReq() {
    sendEmpty(MessageIds.REQ_ORDER_PARAMS);
  }

  public void sendGetPollTypes() {
    sendEmpty(MessageIds.REQ_POLL_TYPES);
  }

  // i poll id, i variant, s comment
  public void sendPollAnswer(PollAnswer answer) {
    OutMessage m = new OutMessage(MessageIds.REQ_POLL_ANSWER, 2 * INT + str(answer.getComment()));
    m.writeInt(answer.getPollId());
    m.writeInt(answer.getVariantId());
    m.writeString(answer.getComment(), charsetName);
    send(m);
  }
}
