/*
 * Binds PaymentQrCodeNetworkSourceImpl wherever PaymentQrCodeNetworkSource is injected, so callers
 * see only the interface.
 */
package ru.zenrenix.www.paymentqr.data.network

import dagger.Binds
import dagger.Module

@Module
interface PaymentQrCodeNetworkModule {

    @Binds
    fun bindPaymentQrCodeNetworkSource(source: PaymentQrCodeNetworkSourceImpl): PaymentQrCodeNetworkSource
}
