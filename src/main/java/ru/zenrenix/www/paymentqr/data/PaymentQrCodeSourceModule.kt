/*
 * Binds PaymentQrCodeSourceImpl as the injected PaymentQrCodeSource.
 */
package ru.zenrenix.www.paymentqr.data

import dagger.Binds
import dagger.Module

@Module
interface PaymentQrCodeSourceModule {

    @Binds
    fun bindPaymentQrCodeSource(source: PaymentQrCodeSourceImpl): PaymentQrCodeSource
}
