/*
 * Binds PaymentQrCodeModel as the injected PaymentQrCodeInteractor.
 */
package ru.zenrenix.www.paymentqr.domain

import dagger.Binds
import dagger.Module

@Module
interface PaymentQrCodeModule {

    @Binds
    fun bindPaymentQrCodeInteractor(model: PaymentQrCodeModel): PaymentQrCodeInteractor
}
