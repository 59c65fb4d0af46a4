/*
 * Checks how PaymentQrCodeModel, built for order 1021, handles a QR code the source keeps
 * reporting as missing. Both schedulers are trampolines, so each subscription and emission runs at
 * once on the test thread, and the assertions can follow the pushes directly. The hand-written
 * PaymentQrCodeSource records each order id it is asked for and hands the model the codes subject
 * for its statuses.
 */
package ru.zenrenix.www.paymentqr.domain

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.paymentqr.data.PaymentQrCodeSource

@RunWith(RobolectricTestRunner::class)
class PaymentQrCodeModelTest {

    /**
     * Order ids passed to sendQrCodeReq, in call order; the assertion expects exactly one entry.
     */
    private val asked = ArrayList<Int>()
    private val codes = PublishSubject.create<Pair<PaymentQrLoadingStatus, QrCodeImage>>()
    private val model = PaymentQrCodeModel(object : RxSchedulers {
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }, object : PaymentQrCodeSource {
        override val successPayment: Observable<Boolean> = Observable.never()
        // Reading the empty bitmap throws, so a passing run shows this path never asks the source
        // to draw it.
        override val emptyQrCode: Bitmap get() = error("not drawn")
        override val serverConnection: Observable<Enums.NetworkStateEnum> = Observable.never()
        override fun getQrLoadingStatus(): Observable<Pair<PaymentQrLoadingStatus, QrCodeImage>> = codes
        override fun sendQrCodeReq(orderId: Int) {
            asked.add(orderId)
        }
    }, 1021)

    // The code is asked for once; when the dispatch still has none, the sheet shows it is not found (with refresh)
    @Test
    fun aCodeStillMissingAfterTheRequestIsNotFound() {
        model.getQrCodeLoadingStatus().subscribe()
        codes.onNext(PaymentQrLoadingStatus.None to QrCodeImage.EmptyImage)
        codes.onNext(PaymentQrLoadingStatus.None to QrCodeImage.EmptyImage)
        // Two None statuses arrive but the request list must hold 1021 once: the second report of
        // a missing code must not ask again.
        assertEquals(listOf(1021), asked)
        assertTrue(model.getState().isNotFound)
    }
}
