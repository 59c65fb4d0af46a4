/*
 * Supplies the order id from the fragment's arguments; a missing id, or one not stored as an Int,
 * throws IllegalArgumentException when injection first needs it.
 */
package ru.zenrenix.www.paymentqr.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides

@Module
interface PaymentQrCodePresentationModule {

    companion object {

        /**
         * The order whose bill is paid; the fragment cannot be built without it.
         */
        @Provides
        fun provideOrderId(fragment: Fragment): Int =
            fragment.arguments?.get(PaymentQrBottomFragment.PAYMENT_QR_ARGUMENT_ORDER_ID) as? Int
                ?: throw IllegalArgumentException(PaymentQrBottomFragment.PAYMENT_QR_FRAGMENT_ARGUMENT_EXCEPTION)
    }
}
