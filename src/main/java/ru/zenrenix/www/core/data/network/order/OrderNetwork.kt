/*
 * Declares the order operations. Raw byte buffers feed the two settings flags, an Observable
 * publishes them, and a Single gives one Boolean answer about history for a given order id.
 */
package ru.zenrenix.www.core.data.network.order

import io.reactivex.Observable
import io.reactivex.Single

interface OrderNetwork {
    fun getCurrentOrderId(): Int

    fun receiveSettingIsOrderIdEnabled(inBuffer: ByteArray)

    fun observeOrderSettings(): Observable<OrderSettingsResponse>

    fun requestOrderHistoryById(orderId: Int)

    fun isRequestOrderHistoryByIdEnabled(): Boolean

    fun receiveSettingIsOrderHistoryEnabled(inBuffer: ByteArray)

    fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean>
}
