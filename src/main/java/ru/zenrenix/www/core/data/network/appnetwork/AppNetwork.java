/*
 * Gives feature networks one contract for connection state, the server clock, field decoding and
 * every outgoing request. Requests are void calls, so their replies do not come back through them.
 * The exceptions are getIsOrderHistoryEnabled, which returns a Single, and sendPhotoUploadReq,
 * which reports through a ResultListener. The boolean getters, such as isUseAvailableCars, answer
 * option checks synchronously.
 */
package ru.zenrenix.www.core.data.network.appnetwork;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.time.LocalDateTime;
import java.util.List;

import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest;
import ru.zenrenix.www.core.data.network.map.RoutePointRequest;

/**
 * The dispatch server as the feature networks see it. A Java interface: Kotlin callers read the
 * size getters both as properties (intSize) and as calls.
 */
public interface AppNetwork {
    Observable<Boolean> observeIsConnected();
    /**
     * A one-off check; observeIsConnected gives the same kind of state as a stream for callers
     * that must follow changes.
     */
    boolean isConnectionServer();
    LocalDateTime getServerTime();
    void requestMainAccountBalance();
    /**
     * Takes an int id and int seconds, while AccountNetwork.requestAccountOperations takes a long
     * id and a LocalDate, so passing a call through narrows the id and converts the date.
     */
    void requestAccountOperations(int accountId, int dateOfSec);
    void requestAccountWithdrawalSum(String bankCardId, float sum);
    String charsetName();
    /**
     * The byte readers take a buffer and start offset; callers advance the offset by the matching
     * size getter below.
     */
    float byteaToFloat(byte[] buf, int offset);
    /**
     * Unlike the fixed-width readers, this one needs an explicit byte count; the text charset
     * comes from charsetName.
     */
    String byteaToString(byte[] buf, int offset, int size);
    /**
     * For example, to read an int followed by a float, call byteaToInt(buf, 0), then
     * byteaToFloat(buf, getIntSize()); the next field then starts at getIntSize() +
     * getFloatSize().
     */
    int byteaToInt(byte[] buf, int offset);
    double byteaToDouble(byte[] buf, int offset);
    void replenishBalanceByLifePay(LifePayPayment lifePayPayment);
    /**
     * Field widths in bytes, kept beside the readers so offset arithmetic follows the widths used
     * in decoding.
     */
    int getIntSize();
    int getFloatSize();
    int getDoubleSize();
    void sendNewsItemReq(int id);
    /**
     * The only call here returning a value asynchronously; most request methods return nothing and
     * deliver results elsewhere.
     */
    Single<Boolean> getIsOrderHistoryEnabled(int orderId);
    void requestOrderHistoryById(int orderId);
    void requestOrdersHistory(int dateUnixTime);
    void sendCameraAngleListReq();
    void sendChatMessageState(int msgId, int state);
    void sendReqSounds(List<Integer> soundIdList);
    void sendSoundPlayRuleListReq();
    void requestCarReservationCalendar(int startTime, int finishTime);
    /**
     * Coordinates go as floats here but as doubles in sendDriverRelease and requestNearestAddress;
     * a float keeps about seven significant digits.
     */
    void sendGPS(float lat, float lon, float speed, float bearing, byte provider);

    void sendAlarm();
    /**
     * DriverReleaseNetwork.sendDriverRelease takes a LocalDateTime instead of this long, and a
     * Long named reason where this has parkingId.
     */
    void sendDriverRelease(String address, double latitude, double longitude, long parkingId, long releaseTime);

    /**
     * Same parameters, in the same order, as ChatNetwork.sendMessage.
     */
    void sendMessage(String guid, int receiverKind, String receiverCode, String oldSenderName, int orderId, String text);

    void sendOrderChatMessagesHistory(int orderId, int messageCount, int getMessagesLesserThanId);

    /**
     * A requestId is passed so each reply can be matched to the request that produced it.
     */
    void requestAddressLike(int requestId, int maxAddressCount, String address);
    void requestNearestAddress(int requestId, double latitude, double longitude);
    void getAccounts();
    boolean enablePreferenceCarId();
    void sendMsgTemplateReq();
    void requestRoadEventTypes();
    void requestCreateRoadEvent(long startTimeSec, int typeId, double latitude, double longitude, String comment,
                                List<RoadEventAttributeRequest> attributes);

    boolean isUseODBOnBoardForTaximeter();
    void requestAttributes();
    boolean isUsedNewCoordinates();
    boolean isUseAvailableCars();

    void requestRoute(int requestId, List<RoutePointRequest> routePoints);

    /**
     * Photos go up in parts; receivedParts and partsCount tell how far the upload has got.
     */
    void sendPhotoUploadReq(byte[] photo, String guid, int id, byte type, int receivedParts, int partsCount,
                            ResultListener listener);

    /**
     * Reports a single success or failure for the photo upload call.
     */
    interface ResultListener {
        void onResult(boolean isSuccess);
    }
}
