/*
 * Holds the short ids that Network writes after the 0x2B marker of each frame, and switches on in
 * receive and receiveForSubNetwork. Ids below 500 are requests and ids from 500 up are events,
 * except PING. Within a group the numbers need not be in order; EV_PARKING_LIST 511 comes after
 * 540, for example. The event ids are case labels of Network's switches, so two of them sharing a
 * value would not compile.
 */
package ru.zenrenix.www.Network;

/**
 * Message ids of the dispatch server protocol, shared by Network and the dispatch stand-in
 * (stubs/dispatch). Plain Java with no Android use, so the stand-in compiles it as is.
 * Requests go from the client to the server, events from the server to the client.
 */
public final class MessageIds {

  private MessageIds() {
  }

  // Both ways: keep-alive, sent by the client when the link is idle and echoed by the server
  public static final short PING = 1;

  // Requests: connection and auth
  public static final short REQ_AUTH = 10;
  /**
   * Body: s phone, b recovery.
   */
  public static final short REQ_START_AUTH_SMS = 11;
  /**
   * Body: s phone, b recovery, s the code the driver typed.
   */
  public static final short REQ_FINISH_AUTH_SMS = 12;

  // Requests: shift and cars
  public static final short REQ_PREPARE_START_SHIFT = 20;
  /**
   * No body, like REQ_PREPARE_START_SHIFT and REQ_SHIFT_FOR_SELECT; all three go through
   * sendEmpty.
   */
  public static final short REQ_START_OR_SELECT_SHIFT = 21;
  public static final short REQ_SHIFT_FOR_SELECT = 22;
  public static final short REQ_AVAILABLE_CARS = 23;
  public static final short REQ_CAR_TO_RESERVE = 24;
  /**
   * Body: i reservation id, s comment.
   */
  public static final short REQ_ACCEPT_RESERVED_CAR = 25;
  public static final short REQ_RELEASE_RESERVED_CAR = 26;
  public static final short REQ_CAR_RESERVATION_CALENDAR = 27;
  /**
   * Body: i count, count x (i id, b, f, s), then count x d. The doubles come after all other
   * fields of every attribute, not inside each entry.
   */
  public static final short REQ_SET_CAR_ATTRIBUTES = 28;
  public static final short REQ_START_SHIFT = 29;
  /**
   * Body: i shift id, b start; this id sits among the parking ids numerically but belongs to the
   * shift requests.
   */
  public static final short REQ_BUY_SHIFT = 35;
  public static final short REQ_FINISH_SHIFT = 36;
  /**
   * Body: i date.
   */
  public static final short REQ_PLAN_SHIFTS = 37;

  // Requests: parkings
  public static final short REQ_PARK_INFO = 30;
  public static final short REQ_PARKING_REGISTER = 31;
  public static final short REQ_SUBSCRIBE_ORDERS = 32;
  public static final short REQ_UNSUBSCRIBE_ORDERS = 33;
  public static final short REQ_PARKING_ORDERS = 34;

  // Requests: orders
  public static final short REQ_GET_ORDER = 40;
  /**
   * Same body as REQ_GET_ORDER, built by sendOrderAndMinute: i order id, then the minutes as one
   * byte, 5 bytes in all.
   */
  public static final short REQ_CONFIRM_INCOMING_ORDER = 41;
  public static final short REQ_GET_ORDER_IN_QUEUE = 42;
  public static final short REQ_CONFIRM_ORDER_IN_QUEUE = 43;
  public static final short REQ_GET_PRE_ORDER = 44;
  public static final short REQ_GET_MY_PRE_ORDER = 45;
  /**
   * Body: b prior order, i order id, i refusal reason, s comment.
   */
  public static final short REQ_CANCEL_ORDER = 46;
  public static final short REQ_MOVING_TO_SOURCE = 47;
  public static final short REQ_AT_PLACE = 48;
  public static final short REQ_INSIDE = 49;
  public static final short REQ_CLIENT_ABSENT = 50;
  /**
   * Body: i the part's order id, i its state.
   */
  public static final short REQ_STATE_PART_COMBINED_ORDER = 51;
  /**
   * Body: i order id, b rating, s comment.
   */
  public static final short REQ_RATE_ORDER = 52;
  /**
   * Body: i count, count x i order id; for example, three orders make 16 bytes.
   */
  public static final short REQ_ORDER_BY_ID = 53;
  public static final short REQ_CONNECT_CLIENT_AND_DRIVER = 54;
  public static final short REQ_START_CALLING = 55;
  public static final short REQ_MEETING_LOGO = 56;
  public static final short REQ_ORDERS_HISTORY = 57;
  public static final short REQ_ORDER = 58;
  public static final short REQ_ORDER_BUNDLE_TYPE = 59;
  /**
   * REQ_ORDER_FILTERS and REQ_DISTRIB_ORDERS_PARAMS share sendParams' body. It is the layout
   * EV_ORDER_FILTERS_ALLOWED and EV_DISTRIB_ALLOWED arrive in.
   */
  public static final short REQ_ORDER_FILTERS = 60;
  public static final short REQ_DISTRIB_ORDERS_PARAMS = 61;
  /**
   * Body: b use, b use the driver's own params.
   */
  public static final short REQ_USE_DISTRIB_ORDERS_PARAMS = 62;
  public static final short REQ_PAYMENT_QR_CODE = 63;

  // Requests: taximeter, border trips, fiscal
  public static final short REQ_TAXIMETER_STATE = 70;
  /**
   * Body: i order id, f current sum, d trip distance; 16 bytes.
   */
  public static final short REQ_CURRENT_DATA = 71;
  /**
   * REQ_CALC_COMPLETED, REQ_TERMINATE_ORDER, REQ_TERMINATE_BORDER and REQ_CREATE_FISCAL_OPERATION
   * share the body sendOrderBox builds.
   */
  public static final short REQ_CALC_COMPLETED = 72;
  public static final short REQ_TERMINATE_ORDER = 73;
  public static final short REQ_TERMINATE_BORDER = 74;
  public static final short REQ_BORDER_GUID = 75;
  /**
   * Body: i tariff type, i tariff id, l start time, s border guid.
   */
  public static final short REQ_START_BORDER_ORDER = 76;
  public static final short REQ_CREATE_FISCAL_OPERATION = 77;
  public static final short REQ_FISCAL_OPERATION_INFO = 78;

  // Requests: map, location, alarm
  public static final short REQ_CALC_FULL_ROUTE = 80;
  /**
   * Body: i request id, d lat, d lon.
   */
  public static final short REQ_NEAREST_ADDRESS = 81;
  /**
   * Body: i request id, i max count, s text.
   */
  public static final short REQ_ADDRESS_LIKE = 82;
  public static final short REQ_ROAD_EVENT_TYPES = 83;
  public static final short REQ_CREATE_ROAD_EVENT = 84;
  /**
   * Body: s address, d lat, d lon, l parking id, l release time.
   */
  public static final short REQ_DRIVER_RELEASE = 85;
  /**
   * Body: f lat, f lon, f speed, f bearing, b provider; 17 bytes, with the coordinates as floats.
   */
  public static final short REQ_GPS = 86;
  /**
   * No body.
   */
  public static final short REQ_ALARM = 87;

  // Requests: payments, accounts, priorities
  public static final short REQ_PAYMENT_INFO = 90;
  public static final short REQ_ACCOUNTS = 91;
  public static final short REQ_MAIN_ACCOUNT_BALANCE = 92;
  /**
   * Body: i account id, i date in seconds.
   */
  public static final short REQ_ACCOUNT_OPERATIONS = 93;
  /**
   * Body: s bank card id, f sum.
   */
  public static final short REQ_WITHDRAWAL_SUM = 94;
  public static final short REQ_BUY_PRIORITY = 95;
  public static final short REQ_HIST_DYN_PRIORITIES = 96;

  // Requests: chat, news, media, lists
  public static final short REQ_CHAT_HISTORY = 100;
  /**
   * Body: i message id, i state.
   */
  public static final short REQ_CHAT_MESSAGE_STATE = 101;
  /**
   * Body: s guid, i receiver kind, s receiver code, s old sender name, i order id, s text.
   */
  public static final short REQ_CHAT_MESSAGE = 102;
  public static final short REQ_NEWS_ITEM = 103;
  public static final short REQ_CAMERA_ANGLES = 104;
  public static final short REQ_PHOTO_UPLOAD = 105;
  /**
   * Body: i count, count x i sound id.
   */
  public static final short REQ_SOUNDS = 106;
  public static final short REQ_SOUND_PLAY_RULES = 107;
  public static final short REQ_MSG_TEMPLATES = 108;
  public static final short REQ_ORDER_PARAMS = 109;
  public static final short REQ_POLL_TYPES = 110;
  public static final short REQ_POLL_ANSWER = 111;
  /**
   * Body: i state id; CrewStates.sendCrewState sends it through Network.
   */
  public static final short REQ_CREW_STATE = 112;

  // Events: connection and auth
  public static final short EV_AUTH_SETTINGS = 500;
  /**
   * Body: i code, then i car id, which is read only when the code is 0. Code 257 is shown as an
   * auth collision and other codes as an auth error.
   */
  public static final short EV_AUTH_RESULT = 501;
  /**
   * Body: b success at byte 0, then two ints at bytes 1 and 5.
   */
  public static final short EV_START_AUTH_SMS_RESULT = 502;
  /**
   * Body: b success, two ints, then a string whose length sits at byte 9 and whose bytes start at
   * 13.
   */
  public static final short EV_FINISH_AUTH_SMS_RESULT = 503;
  /**
   * Its handling ends the connect sequence for the auth screen: the connect status becomes (true,
   * true) after it.
   */
  public static final short EV_SERVER_SETTINGS = 504;

  // Events: shift, parkings, orders
  public static final short EV_START_SHIFT_RESULT = 510;
  /**
   * Body: b on shift, followed by the shift only when that byte is 1.
   */
  public static final short EV_SHIFT_STATE = 520;
  /**
   * EV_SHIFT_LIST and EV_PLAN_SHIFTS share one body: i plan date, i count, count x shift.
   */
  public static final short EV_SHIFT_LIST = 521;
  public static final short EV_PLAN_SHIFTS = 522;
  public static final short EV_AVAILABLE_CARS = 523;
  public static final short EV_PARKING_CREWS = 524;
  /**
   * Body: a car (i id and four strings), i reservation id, i status, i start, i finish, b may
   * accept, b may release.
   */
  public static final short EV_CAR_TO_RESERVE = 525;
  public static final short EV_CAR_TO_RESERVE_TIME = 526;
  public static final short EV_DRIVER_ON_RESERVED_CAR = 527;
  /**
   * Body: b 0 for accept, any other value for release, then i result.
   */
  public static final short EV_RESERVED_CAR_RESULT = 528;
  public static final short EV_ORDER_BUNDLE_VERSION = 529;
  public static final short EV_ORDER_BUNDLE_TYPES = 530;
  /**
   * Body: four ints for DriverPriority, then at byte 16 b the history may be shown.
   */
  public static final short EV_DRIVER_PRIORITY = 531;
  public static final short EV_HIST_DYN_PRIORITIES = 532;
  public static final short EV_SELL_PRIORITIES = 533;
  public static final short EV_BUY_PRIORITY_RESULT = 534;
  public static final short EV_PAYMENT_INFO_ACK = 535;
  public static final short EV_STAT_EVENT = 536;
  /**
   * Body: b blocked, then i the remaining seconds at byte 1.
   */
  public static final short EV_DRIVER_BLOCK = 537;
  /**
   * Body: b blocked by the balance limit, b blocked for lack of coordinates.
   */
  public static final short EV_CREW_BLOCKED = 538;
  public static final short EV_RUSH_HOUR = 539;
  /**
   * Orders in the history layout, with the history tail, but without the date and total that
   * EV_ORDERS_HISTORY puts before them.
   */
  public static final short EV_HISTORY_ORDER = 540;
  public static final short EV_PARKING_LIST = 511;
  public static final short EV_MY_PARKING = 512;
  public static final short EV_PARKING_ORDERS = 513;
  /**
   * Body: 4 bytes Network skips, then the result byte. EV_ORDER_REFUSE_RESULT has the same layout.
   */
  public static final short EV_GET_ORDER_RESULT = 514;
  public static final short EV_ORDER_REFUSE_RESULT = 515;
  public static final short EV_PRIOR_ORDER_CANCEL_DRV = 516;
  /**
   * Body: b result. It goes only to the handler given by the last sendClientAbsent.
   */
  public static final short EV_CLIENT_ABSENT_RESULT = 517;
  /**
   * Body: i order id, widened to a long for orderFinishSubject.
   */
  public static final short EV_ORDER_FINISH = 518;
  public static final short EV_ORDERS_HISTORY = 519;

  // Events: crew states (the states the driver can choose, the crew's current one)
  public static final short EV_CREW_STATES = 560;
  /**
   * Body: i the crew's current state id.
   */
  public static final short EV_CREW_STATE = 561;
  // Another driver's alarm: s driver name, s crew code, s phone, f lat, f lon
  public static final short EV_DRIVER_ALARM = 562;

  // Events handed as they are to the sub-network parsers
  public static final short EV_BANNED_APPLICATIONS = 600;
  /**
   * Parsed by the car attributes network with the body size; EV_CREW_GROUP_SETTINGS goes to the
   * same network.
   */
  public static final short EV_CAR_ATTRIBUTES = 601;
  public static final short EV_CREW_GROUP_SETTINGS = 602;
  public static final short EV_PAYMENT_QR_SETTINGS = 603;
  /**
   * Parsed by the payment QR network. AppBillImpl's loading status stream comes from
   * TaximeterData, not from this class.
   */
  public static final short EV_PAYMENT_QR_CODE = 604;
  public static final short EV_POLL_TYPES = 605;
  public static final short EV_ACTIVE_POLLS = 606;
  /**
   * After the driver info network parses it, the driver's name and crew code are also copied into
   * DriverInfo.
   */
  public static final short EV_DRIVER_INFO = 607;
  /**
   * After parsing, the car's mark, model, color and number are also copied into DriverInfo.
   */
  public static final short EV_CREW_INFO = 608;
  public static final short EV_DRIVER_RATING = 609;
  public static final short EV_DRIVER_PERFORMANCE_INDICATOR = 610;
  public static final short EV_ACCOUNTS = 611;
  public static final short EV_ACCOUNTS_BALANCE = 612;
  public static final short EV_MAIN_ACCOUNT_BALANCE = 613;
  /**
   * After the account network parses it, its value is also handed to Core.
   */
  public static final short EV_MARKET_CREW_ID = 614;
  public static final short EV_WITHDRAWAL_SETTINGS = 615;
  public static final short EV_WITHDRAWAL_SUM = 616;
  public static final short EV_REPLENISH_SETTINGS = 617;
  public static final short EV_REPLENISH_CONFIRMATION = 618;
  public static final short EV_TERMINAL_ACCOUNTS = 619;
  public static final short EV_ACCOUNT_OPERATIONS_SETTINGS = 620;
  public static final short EV_ACCOUNT_OPERATIONS = 621;
  public static final short EV_VIRTUAL_ACCOUNT_SETTINGS = 622;
  /**
   * Its first three bytes also go straight into ServerSettings, before the alarm network reads the
   * whole body.
   */
  public static final short EV_ALARM_SETTINGS = 623;
  public static final short EV_ORDER_ID_ENABLED = 624;
  public static final short EV_ORDER_HISTORY_ENABLED = 625;
  public static final short EV_SYSTEM_MESSAGE = 626;
  public static final short EV_AGPS_SETTINGS = 627;
  public static final short EV_ROAD_EVENTS = 628;
  public static final short EV_ROAD_EVENT_TYPES = 629;
  public static final short EV_ROAD_EVENTS_SETTINGS = 630;
  public static final short EV_ROUTE = 631;
  public static final short EV_ADDRESS_LIKE = 632;
  public static final short EV_NEAREST_ADDRESS = 633;
  public static final short EV_CAMERA_ANGLES = 634;
  public static final short EV_PHOTO_INSPECTION = 635;
  public static final short EV_SEND_PHOTO_CONTINUE = 636;
  public static final short EV_CHAT_MESSAGE = 637;
  public static final short EV_CHAT_DELIVERED = 638;
  public static final short EV_CHAT_CLIENT_HISTORY = 639;
  public static final short EV_CHAT_DRIVER_SETTINGS = 640;
  public static final short EV_CHAT_CLIENT_SETTINGS = 641;
  public static final short EV_SOUNDS = 642;
  public static final short EV_SOUND_RULES = 643;
  public static final short EV_TAXIMETER_SOUND_RULES = 644;
  public static final short EV_SOUND_SETTINGS = 645;
  public static final short EV_ATTRIBUTES = 646;
  public static final short EV_NEWS = 647;
  public static final short EV_NEWS_DETAIL = 648;
  public static final short EV_CAR_RESERVATION_CALENDAR = 649;
  public static final short EV_TEMPLATE_MESSAGES = 650;
  public static final short EV_DRIVER_RELEASE_SETTINGS = 651;
  public static final short EV_DRIVER_RELEASE_USED = 652;

  // ---- orders ----
  // Free orders and crews per parking, with the free-order notification options
  public static final short EV_PARKING_INFO = 700;
  // The dispatcher accepted the driver's order: b check the at-place step, i the minutes he has to be at the place
  public static final short EV_ORDER_ACCEPTED = 701;
  // The arrival minutes offered when taking an order: i count, count x i minutes
  public static final short EV_MINUTES_TEMPLATES = 702;
  // The order is no longer the driver's: s border guid, i order id, b border exists,
  // i cancelled by the dispatcher (0 no, 1 aborted, 2 finished, 3 driver removed)
  public static final short EV_LOST_ORDER = 704;

  // ---- trip ----
  // The taximeter's settings: b use the taximeter, i when the driver may change the amount (0 always, 1 if zero, 2 never)
  public static final short EV_TAXIMETER_SETTINGS = 740;
  // A tariff: i id, s name, s script, b the tariff of the driver's shift
  public static final short EV_TARIFF = 741;
  // The order id the dispatch gave the driver's border trip: i order id, s border guid
  public static final short EV_BORDER_ORDER_ID = 742;
  // ---- orders2 ----
  // The driver may refuse an order after confirming it: b
  public static final short EV_REFUSE_AFTER_CONFIRM = 720;
  // The reasons the driver gives when refusing an order: i count, count x (i id, s name, b needs a comment)
  public static final short EV_REFUSAL_REASONS = 721;
  // The order filters the driver may use: i count, count x (i type, b use, i n, n x s allowed value)
  public static final short EV_ORDER_FILTERS_ALLOWED = 722;
  // ---- extras3 ----
  // The payment of the driver's order: i order id, i pay system (Enums.PaymentSystemType), f paid by the client (bank card, QR),
  // b the payment is fiscalized
  public static final short EV_ORDER_PAYMENT = 800;
  // Stand-in only, never sent by the app: a test marks the QR payment of an order paid (i order id)
  public static final short TEST_MARK_ORDER_PAID = 819;
  // Fiscal receipts: b use fiscalization, b own fiscal box, b fiscalize bank card payments, b fiscal info from the dispatch,
  // i seconds to wait for it, b print the check automatically, b print act, b the driver chooses to print the check
  public static final short EV_FISCAL_SETTINGS = 801;
  // The fiscal operation of an order: i order id, i status (Enums.FiscalOperationStatusEnum), b success, i complete time (unix sec),
  // s organization name, s fiscal number, i fiscal document number, s fiscal document sign
  public static final short EV_FISCAL_OPERATION = 802;
  // ---- orders3 ----
  // The order the dispatcher gives the driver, or his current order again at a sign-in: i its state
  // (GPRSOrderStateEnum: 1 given, not confirmed yet, 3 accepted, 4 at place, 5 inside), i n parts of a combined order,
  // n x (i part's state, i part's StatePartCombinedEnum), then the order and its parts as in the lists (i 1 + n, orders)
  public static final short EV_CURRENT_ORDER = 760;
  // Prior orders: b the driver confirms his prior orders, b he may cancel them
  public static final short EV_PRIOR_ORDER_SETTINGS = 761;
  // ---- orders4 ----
  // The distribution parameters the driver may use: i count, count x (i type, b use, i n, n x s allowed value)
  public static final short EV_DISTRIB_ALLOWED = 780;
  // ---- start6 ----
  // The driver is to stop working and sign in again (the dispatcher changed his password): no body
  public static final short EV_STOP_WORKING = 820;
  // Stand-in only, never sent by the app: a test changes the driver's password at the dispatch (s new password)
  public static final short TEST_CHANGE_PASSWORD = 821;
  // Stand-in only, never sent by the app: a test changes the server's distance determination (i DistDetermination's order)
  public static final short TEST_SET_DIST_DETERMINATION = 822;
  // ---- chat2 ----
  // Stand-in only, never sent by the app: a test is the client of an order writing to its driver (i order id, s text)
  public static final short TEST_CLIENT_MESSAGE = 840;
  // ---- orders5 ----
  // Stand-in only, never sent by the app: a test changes the order states the driver may set (i moving to the client,
  // i the start-waiting state), sent with the server settings
  public static final short TEST_SET_ORDER_STATES = 880;
  // ---- nav2 ----
  // Stand-in only, never sent by the app: a test switches the taximeter (i 1 use it, 0 the driver enters the sum by hand)
  public static final short TEST_SET_TAXIMETER = 850;
}
