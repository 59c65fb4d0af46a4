/*
 * Tracks two order flags sent by the server in a BehaviorSubject, and passes order-history
 * requests through to AppNetwork. Each flag arrives in its own one-byte message, and its receiver
 * replaces only its own field of a copy, so the two flags can arrive in either order. The current
 * order id is read from Core. Requesting history by id is allowed only when the server's extra
 * protocol version is high enough.
 */
package ru.zenrenix.www.core.data.network

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.order.OrderNetwork
import ru.zenrenix.www.core.data.network.order.OrderSettingsResponse

class OrderNetworkImpl @Inject constructor(private val appNetwork: AppNetwork) : OrderNetwork {
    /**
     * Both flags start false, and the value is never null, which the checkNotNull calls below
     * depend on.
     */
    private val orderSettingsSubject =
        BehaviorSubject.createDefault(OrderSettingsResponse(isOrderIdEnabled = false, isOrderHistoryEnabled = false))

    override fun observeOrderSettings(): Observable<OrderSettingsResponse> {
        return orderSettingsSubject
            .distinctUntilChanged()
    }

    override fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean> {
        return appNetwork.getIsOrderHistoryEnabled(orderId)
    }

    override fun getCurrentOrderId(): Int {
        // Returns 0 when the taximeter data or its orderId is null.
        return Core.getTaximeterDataUnsafe()?.orderId ?: 0
    }

    override fun isRequestOrderHistoryByIdEnabled(): Boolean {
        // For example, version 241 gives false and version 242 gives true.
        return ServerSettings.getExtraProtoVersion() >= 242
    }

    override fun requestOrderHistoryById(orderId: Int) {
        appNetwork.requestOrderHistoryById(orderId)
    }

    override fun receiveSettingIsOrderIdEnabled(inBuffer: ByteArray) {
        // Only a byte equal to 1 enables the flag; any other value disables it.
        val isOrderIdEnabled = inBuffer[0].toInt() == 1
        val orderSettings = checkNotNull(orderSettingsSubject.value)
            .copy(isOrderIdEnabled = isOrderIdEnabled)
        orderSettingsSubject.onNext(orderSettings)
    }

    override fun receiveSettingIsOrderHistoryEnabled(inBuffer: ByteArray) {
        val isHistoryEnabled = inBuffer[0].toInt() == 1
        val orderSettings = checkNotNull(orderSettingsSubject.value)
            .copy(isOrderHistoryEnabled = isHistoryEnabled)
        orderSettingsSubject.onNext(orderSettings)
    }
}
