/*
 * Adapts the Network transport and the static helpers Utils, ServerSettings, Core and
 * AvailableCarStorage to the AppNetwork interface. Most methods forward their arguments unchanged
 * to a Network send method, sometimes under a different name. A few methods translate data: route
 * points, LifePay payments, and auth state combined with car settings. The byte helpers use fixed
 * field sizes and the network's charset, so callers that parse server buffers advance offsets and
 * decode text the same way.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDateTime
import javax.inject.Inject
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.appnetwork.LifePayPayment
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest
import ru.zenrenix.www.core.data.network.map.RoutePointRequest
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.misc.PaymentInfo
import ru.zenrenix.www.misc.RoutePoint
import ru.zenrenix.www.utils.Utils

class AppNetworkImpl @Inject constructor(
    private val network: Network
) : AppNetwork {

    /**
     * These sizes let callers step through a buffer. An int followed by a double starting at
     * offset 0 puts the next field at offset 4 + 8 = 12.
     */
    private val intSize: Int = 4

    override fun getIntSize(): Int = intSize

    override fun getFloatSize(): Int {
        return 4
    }

    override fun getDoubleSize(): Int {
        return 8
    }

    override fun byteaToInt(buf: ByteArray, offset: Int): Int {
        return Utils.ByteaToInt(buf, offset)
    }

    override fun byteaToFloat(buf: ByteArray, offset: Int): Float {
        return Utils.ByteaToFloat(buf, offset)
    }

    override fun byteaToDouble(buf: ByteArray, offset: Int): Double {
        return Utils.ByteaToDouble(buf, offset)
    }

    /**
     * Text is decoded with the same charset that charsetName() returns.
     */
    override fun byteaToString(buf: ByteArray, offset: Int, size: Int): String {
        return Utils.ByteaToString(buf, offset, size, network.charsetName)
    }

    override fun isConnectionServer(): Boolean {
        return network.isConnectionServer
    }

    override fun observeIsConnected(): Observable<Boolean> {
        return network.observeIsConnected()
    }

    /**
     * The server's current clock in epoch milliseconds is turned into a LocalDateTime with the
     * shared extension.
     */
    override fun getServerTime(): LocalDateTime {
        return Core.getServerCurrentTimeMillis().epochMilliToLocalDateTime()
    }

    override fun sendOrderChatMessagesHistory(orderId: Int, messageCount: Int, getMessagesLesserThanId: Int) {
        network.sendOrderChatMessagesHistory(orderId, messageCount, getMessagesLesserThanId)
    }

    override fun sendChatMessageState(msgId: Int, state: Int) {
        network.sendChatMessageState(msgId, state)
    }

    override fun sendMessage(
        guid: String,
        receiverKind: Int,
        receiverCode: String,
        oldSenderName: String,
        orderId: Int,
        text: String
    ) {
        network.sendMessage(guid, receiverKind, receiverCode, oldSenderName, orderId, text)
    }

    override fun sendNewsItemReq(id: Int) {
        network.sendNewsItemReq(id)
    }

    override fun sendGPS(lat: Float, lon: Float, speed: Float, bearing: Float, provider: Byte) {
        network.sendGPS(lat, lon, speed, bearing, provider)
    }

    /**
     * The check is made on every call. An extra protocol version of 180 or higher gives true, and
     * 179 gives false.
     */
    override fun isUsedNewCoordinates(): Boolean {
        return ServerSettings.getExtraProtoVersion() >= 180
    }

    override fun sendCameraAngleListReq() {
        network.sendCameraAngleListReq()
    }

    override fun sendPhotoUploadReq(
        photo: ByteArray,
        guid: String,
        id: Int,
        type: Byte,
        receivedParts: Int,
        partsCount: Int,
        listener: AppNetwork.ResultListener
    ) {
        // The Network callback is adapted to the listener interface, and the result is handed over
        // unchanged.
        network.sendPhotoUploadReq(photo, guid, id, type, receivedParts, partsCount) { result ->
            listener.onResult(result)
        }
    }

    override fun sendReqSounds(soundIdList: List<Int>) {
        network.sendReqSounds(soundIdList)
    }

    override fun sendSoundPlayRuleListReq() {
        network.sendSoundPlayRuleListReq()
    }

    override fun sendMsgTemplateReq() {
        network.sendMsgTemplateReq()
    }

    /**
     * This method and the request methods below forward to Network methods with different names
     * but the same arguments.
     */
    override fun requestCarReservationCalendar(startTime: Int, finishTime: Int) {
        network.sendCarReservationCalendarReq(startTime, finishTime)
    }

    override fun requestAttributes() {
        network.sendOrderParamsReq()
    }

    override fun requestRoadEventTypes() {
        network.sendRoadEventTypes()
    }

    override fun requestCreateRoadEvent(
        startTimeSec: Long,
        typeId: Int,
        latitude: Double,
        longitude: Double,
        comment: String,
        attributes: List<RoadEventAttributeRequest>
    ) {
        network.sendCreateRoadEvent(startTimeSec, typeId, latitude, longitude, comment, attributes)
    }

    /**
     * Only latitude and longitude are kept from each request point; every RoutePoint gets an empty
     * string as its third argument.
     */
    override fun requestRoute(requestId: Int, routePoints: List<RoutePointRequest>) {
        network.sendCalcFullRoute(
            requestId,
            routePoints.map { RoutePoint(it.latitude, it.longitude, "") }
        )
    }

    override fun requestAddressLike(requestId: Int, maxAddressCount: Int, address: String) {
        network.sendGetAddressLike(requestId, maxAddressCount, address)
    }

    override fun requestNearestAddress(requestId: Int, latitude: Double, longitude: Double) {
        network.sendFindNearestAddress(requestId, latitude, longitude)
    }

    override fun sendDriverRelease(
        address: String,
        latitude: Double,
        longitude: Double,
        parkingId: Long,
        releaseTime: Long
    ) {
        network.sendDriverRelease(address, latitude, longitude, parkingId, releaseTime)
    }

    override fun sendAlarm() {
        network.sendAlarm()
    }

    override fun getAccounts() {
        network.sendGetAccounts()
    }

    override fun requestAccountWithdrawalSum(bankCardId: String, sum: Float) {
        network.requestWithdrawalSum(bankCardId, sum)
    }

    override fun requestAccountOperations(accountId: Int, dateOfSec: Int) {
        network.sendGetOperations(accountId, dateOfSec)
    }

    override fun requestMainAccountBalance() {
        network.sendMainAccountBalance()
    }

    /**
     * Id, pan, description, date and amount are copied from the LifePay payment. Kind, pay system
     * type and currency are fixed constants and the phone is left empty. The result is sent with 0
     * as the first argument.
     */
    override fun replenishBalanceByLifePay(lifePayPayment: LifePayPayment) {
        val paymentInfo = PaymentInfo()

        paymentInfo.payment = lifePayPayment.id
        paymentInfo.pan = lifePayPayment.pan
        paymentInfo.kind = 1
        paymentInfo.paySystemType = 1
        paymentInfo.description = lifePayPayment.description
        paymentInfo.date = lifePayPayment.date
        paymentInfo.amount = lifePayPayment.sum
        paymentInfo.currency = 643
        paymentInfo.phone = ""

        network.sendPaymentInfo(0, paymentInfo)
    }

    override fun requestOrdersHistory(dateUnixTime: Int) {
        network.sendOrdersHistoryReq(dateUnixTime)
    }

    override fun requestOrderHistoryById(orderId: Int) {
        network.sendOrderReq(orderId)
    }

    /**
     * Takes only the first list emitted by the orders history stream and reports whether any order
     * in it has the given id. An empty list gives false. If the stream completes without emitting,
     * firstOrError fails the Single with NoSuchElementException.
     */
    override fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean> {
        return network.observeOrdersHistory()
            .flatMapSingle { orders ->
                Single.fromCallable {
                    orders.any { it.id == orderId }
                }
            }
            .firstOrError()
    }

    /**
     * The global storage flag is read on each call, so changes show up without caching.
     */
    override fun isUseAvailableCars(): Boolean {
        return AvailableCarStorage.useAvailableCars
    }

    /**
     * blockingFirst blocks the calling thread until resultAuthSubject emits or completes; on
     * completion without an item, -1 is used and the result is false. The result is true only when
     * the auth result is 0 and available cars are off. For example, auth 0 with the flag off gives
     * true, and auth 0 with the flag on gives false.
     */
    override fun enablePreferenceCarId(): Boolean {
        return network.resultAuthSubject.blockingFirst(-1).let {
            it == 0 && !isUseAvailableCars()
        }
    }

    /**
     * Read from the server's distance determination settings on every call.
     */
    override fun isUseODBOnBoardForTaximeter(): Boolean {
        return ServerSettings.getDistDetermination().isUseOnBoardForTaximeter
    }

    override fun charsetName(): String {
        return network.charsetName
    }
}
