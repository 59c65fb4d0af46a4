/*
 * Declares the app's operations over a server connection: connection state and server time,
 * account balance and operations, order history, chat, GPS, addresses, road events, routes and
 * photo uploads. Most request methods return nothing. The exceptions are getIsOrderHistoryEnabled,
 * which answers through a Single; observeIsConnected, which streams connection state; and
 * sendPhotoUploadReq, which reports through a ResultListener. A set of byte-decoding helpers and
 * size getters lets callers read raw buffers field by field.
 */
package ru.zenrenix.www.core.data.network.appnetwork

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDateTime
import ru.zenrenix.www.core.data.network.map.RoadEventAttributeRequest
import ru.zenrenix.www.core.data.network.map.RoutePointRequest

interface AppNetwork {
    fun observeIsConnected(): Observable<Boolean>
    fun isConnectionServer(): Boolean
    fun getServerTime(): LocalDateTime
    fun requestMainAccountBalance()
    fun requestAccountOperations(accountId: Int, dateOfSec: Int)
    fun requestAccountWithdrawalSum(bankCardId: String, sum: Float)
    fun charsetName(): String
    /**
     * Each decoder reads a value from buf starting at offset. Adding getIntSize, getFloatSize or
     * getDoubleSize to the offset moves past the field just read.
     */
    fun byteaToFloat(buf: ByteArray, offset: Int): Float
    fun byteaToString(buf: ByteArray, offset: Int, size: Int): String
    fun byteaToInt(buf: ByteArray, offset: Int): Int
    fun byteaToDouble(buf: ByteArray, offset: Int): Double
    fun replenishBalanceByLifePay(lifePayPayment: LifePayPayment)
    fun getIntSize(): Int
    fun getFloatSize(): Int
    fun getDoubleSize(): Int
    fun sendNewsItemReq(id: Int)
    /**
     * Unlike requestOrderHistoryById and requestOrdersHistory, this gives its answer as a Boolean
     * through a Single instead of returning nothing.
     */
    fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean>
    fun requestOrderHistoryById(orderId: Int)
    fun requestOrdersHistory(dateUnixTime: Int)
    fun sendCameraAngleListReq()
    fun sendChatMessageState(msgId: Int, state: Int)
    fun sendReqSounds(soundIdList: List<Int>)
    fun sendSoundPlayRuleListReq()
    fun requestCarReservationCalendar(startTime: Int, finishTime: Int)
    fun sendGPS(
        lat: Float,
        lon: Float,
        speed: Float,
        bearing: Float,
        provider: Byte
    )

    fun sendAlarm()
    fun sendDriverRelease(
        address: String?,
        latitude: Double,
        longitude: Double,
        parkingId: Long,
        releaseTime: Long
    )

    fun sendMessage(
        guid: String?,
        receiverKind: Int,
        receiverCode: String?,
        oldSenderName: String?,
        orderId: Int,
        text: String?
    )

    fun sendOrderChatMessagesHistory(
        orderId: Int,
        messageCount: Int,
        getMessagesLesserThanId: Int
    )

    /**
     * requestAddressLike, requestNearestAddress and requestRoute each take a caller-chosen
     * requestId alongside their query data.
     */
    fun requestAddressLike(requestId: Int, maxAddressCount: Int, address: String)
    fun requestNearestAddress(requestId: Int, latitude: Double, longitude: Double)
    fun getAccounts()
    fun enablePreferenceCarId(): Boolean
    fun sendMsgTemplateReq()
    fun requestRoadEventTypes()
    fun requestCreateRoadEvent(
        startTimeSec: Long,
        typeId: Int,
        latitude: Double,
        longitude: Double,
        comment: String,
        attributes: MutableList<RoadEventAttributeRequest>
    )

    fun isUseODBOnBoardForTaximeter(): Boolean
    fun requestAttributes()
    fun isUsedNewCoordinates(): Boolean
    fun isUseAvailableCars(): Boolean

    fun requestRoute(requestId: Int, routePoints: List<RoutePointRequest>)

    /**
     * The outcome is not returned; it is delivered to listener.
     */
    fun sendPhotoUploadReq(
        photo: ByteArray,
        guid: String,
        id: Int,
        type: Byte,
        receivedParts: Int,
        partsCount: Int,
        listener: ResultListener
    )

    /**
     * sendPhotoUploadReq takes this listener; it gets a single success flag.
     */
    interface ResultListener {
        fun onResult(isSuccess: Boolean)
    }
}
