/*
 * First bill page, filled from the BillItems that TaximeterData.updateBillSubject emits.
 * onViewCreated wires the QR payment button to the injected RouterMediator and subscribes to the
 * subject on the main thread. Each emission goes to showBill, and the subscription is disposed
 * together with the view. Hilt sets the router field when the fragment attaches, before
 * onViewCreated runs.
 */
package ru.zenrenix.www.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.zenrenix.www.R
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.bill.BillItems
import ru.zenrenix.www.core.presentation.navigation.RouterMediator
import ru.zenrenix.www.service.TaximeterData
import ru.zenrenix.www.utils.Utils

/**
 * First page of the bill: the sum to take and its parts (cash, card, bonus, cashless), and the
 * button that shows the client the QR code for payment.
 */
@AndroidEntryPoint
class BillSumFragment : Hilt_BillSumFragment() {

    @Inject
    lateinit var routerMediator: RouterMediator

    private var billDisposable: Disposable? = null

    /**
     * Without arguments the order id is 0, and that 0 is what the QR payment sheet then receives.
     */
    private val orderId: Int
        get() = arguments?.getInt(ORDER_ID) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bill_sum, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_pay_qr).setOnClickListener {
            // The sheet is shown through the child fragment manager under TAG_QR, so it belongs to
            // this fragment.
            routerMediator.showBottomPaymentQrCodeFragment(requireContext(), childFragmentManager, TAG_QR, orderId)
        }
        billDisposable = TaximeterData.updateBillSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showBill, LogUtils::error)
    }

    override fun onDestroyView() {
        billDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Left empty, so redraws come only from the subject emitting.
     */
    override fun update() {}

    private fun showBill(items: BillItems) {
        // An emission that arrives with no view is dropped rather than stored, so the page waits
        // for the next one.
        val view = view ?: return
        view.findViewById<TextView>(R.id.tv_sum).text = items.sumStr
        view.findViewById<TextView>(R.id.tv_cash_sum).text = Utils.amnt2Str(items.cashSum)
        view.findViewById<TextView>(R.id.tv_bank_card_sum).text = Utils.amnt2Str(items.bankCardSum)
        setViewVisibility(R.id.bank_card_row, items.isVisibleBankCardRow)
        view.findViewById<TextView>(R.id.tv_bonus_sum).text = Utils.amnt2Str(items.bonusSum)
        setViewVisibility(R.id.bonus_row, items.isVisibleBonusRow)
        view.findViewById<TextView>(R.id.tv_cashless_sum).text = items.cashlessSumForBill
        // Unlike the other rows, the cashless row is shown by the amount itself: any sum above 0
        // shows it, and 0 or below hides it.
        setViewVisibility(R.id.cashless_row, items.cashlessSum > 0f)
        // Both flags are needed; for example, isVisibleQrButton true with showPayWithQrCode false
        // keeps the button hidden.
        setViewVisibility(R.id.btn_pay_qr, items.isVisibleQrButton && items.showPayWithQrCode)
    }

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val TAG_QR = "PAYMENT_QR"

        fun newInstance(orderId: Int) = BillSumFragment().apply { arguments = bundleOf(ORDER_ID to orderId) }
    }
}
