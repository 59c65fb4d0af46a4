/*
 * Shows the bill for the current order: a tabbed pager of bill pages and a row of action buttons
 * whose visibility, enabled state and labels follow the BillItems emitted on
 * TaximeterData.updateBillSubject. onViewCreated reads the TaximeterData from Core, builds tabs
 * and buttons in init, and subscribes to QR payment status, bill updates and the finish-sound
 * flag. onResume registers the timer, fiscal-info and after-print listeners, and onPause removes
 * them. Each bill update renders either payment mode or print mode (rebuildPrintAct), and timer
 * ticks arrive in onResult. Leaving the screen always goes through finish, which sends
 * MainActivity home.
 */
package ru.zenrenix.www.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.zenrenix.www.Core
import ru.zenrenix.www.PaymentInfoStorage
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType
import ru.zenrenix.www.core.presentation.bill.BillItems
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus
import ru.zenrenix.www.interfaces.ResultListener
import ru.zenrenix.www.interfaces.UpdateListener
import ru.zenrenix.www.printer.PrinterManager
import ru.zenrenix.www.service.TaximeterData
import ru.zenrenix.www.ui.MainActivity
import ru.zenrenix.www.view.SimpleButton

class BillFragment : CommonFragment(),
    View.OnClickListener,
    View.OnLongClickListener,
    UpdateListener,
    ResultListener {

    companion object {
        /**
         * Kept in the companion object, so it is shared by every BillFragment instance. It is set
         * from the taximeter in onViewCreated, and bill updates and terminateOrder compare against
         * it to ignore other orders.
         */
        private var orderId = 0
        @JvmField
        var currentPageNum = -1
    }

    /**
     * Becomes false when the driver taps an error payment status to hide it.
     * blockFinishButtonTimerTick keeps the text hidden until the status string changes.
     */
    private var textPayVisible = true
    /**
     * Last string resource shown in text_pay_status, used to detect a change of status text; -1
     * before the first tick.
     */
    private var textPayString = -1
    /**
     * Re-read from Core in onViewCreated and onResume. Many paths below dereference it with !!, so
     * they rely on those reads having returned data.
     */
    private var taximeter: TaximeterData? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var pagerAdapter: BillPagerAdapter
    /**
     * Only one dialog exists at a time: showWaitingForFiscDialog cancels the previous one before
     * creating a new one.
     */
    private var waitingFiscOperationDialog: ProgressDialog? = null

    /**
     * Holds the three subscriptions made in onViewCreated; they are disposed in onDestroy, not
     * when the view is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Set by the after-print handler and cleared on each fiscal info update, so the automatic
     * print in updateBillItems runs at most once per receipt.
     */
    internal var checkIsPrinted = false
    private var waitingForFiscalInfo = false

    /**
     * Registered in onResume. Each fiscal update allows a new automatic print. While fiscal data
     * is still expected, it opens the waiting dialog and switches the buttons to print mode with
     * printing disabled.
     */
    private val updateFiscalInfoListener = UpdateListener {
        checkIsPrinted = false
        if (taximeter!!.needWaitingForFiscalInfo()) {
            showWaitingForFiscDialog()
            waitingForFiscalInfo = true
            rebuildPrintAct(true)
        } else {

            waitingForFiscalInfo = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bill_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the page saved under "pageNumber"; onResume applies it once the pager exists.
        // getInt yields 0 if the key is absent.
        savedInstanceState?.let {
            currentPageNum = it.getInt("pageNumber")
        }

        // Must be read before init, which dereferences taximeter with !! when it builds the tabs
        // and the adapter.
        taximeter = Core.getTaximeterData()
        init()

        taximeter?.let { taximeter ->
            orderId = taximeter.orderId

            // All three streams are observed on the main thread because their handlers touch
            // views. Bill updates for another order are dropped unless the taximeter reports
            // isBorder.
            compositeDisposable.addAll(
                taximeter.paymentQrCodeStatus
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { (paymentStatus) ->
                        showStatusPaymentWithQrCode(paymentStatus)
                    },

                TaximeterData.updateBillSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { orderData ->
                        if (orderId == orderData.orderId || taximeter.isBorder) updateBillItems(
                            orderData
                        )
                    },

                taximeter.observePlayFinishSound()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { needPlay ->
                        if (needPlay.orElse(false)) {
                            // Plays only when the Optional holds true; an empty Optional counts as
                            // false.
                            taximeter.playFinishSound()
                        }
                    })
            )

            // A bill flagged for termination is closed at once as successfully paid, and the
            // analytics event below is skipped.
            if (taximeter.isNeedTerminateBill) {
                terminateOrder(true)
                return
            }
        }

        (requireActivity() as? MainActivity)?.sendStatEvent(EventModel("on_show_bill_info"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // viewPager is lateinit and is assigned in init, which can return early.
        outState.putInt("pageNumber", viewPager.currentItem)
    }

    override fun onResume() {
        super.onResume()

        // Fetched again because the data may have been replaced while the screen was paused. With
        // no data, the screen closes without forcing navigation home.
        taximeter = Core.getTaximeterData()

        when (taximeter) {
            null -> {
                finish(false)
                return
            }
            else -> {
                taximeter?.let {
                    // Runs on the main looper after a print completes. It marks the check as
                    // printed and rebuilds print mode, keeping printing disabled while fiscal info
                    // is still expected and its wait is not over.
                    PrinterManager.setAfterPrintListener(object : Handler(Looper.getMainLooper()) {
                        override fun handleMessage(msg: Message) {
                            checkIsPrinted = true
                            rebuildPrintAct(it.needWaitingForFiscalInfo() && !it.waitingFiscalDataIsOver())
                        }
                    })

                    // Cleared again in onPause so that no callbacks reach a paused fragment.
                    it.setUpdateTimerListener(this)
                    it.setUpdateFiscalInfoListener(updateFiscalInfoListener)
                }
            }
        }

        update()

        // Reapplies the saved page without a scroll animation, and only when it differs from the
        // current one.
        if (currentPageNum != -1) {
            if (viewPager.currentItem != currentPageNum) {
                viewPager.setCurrentItem(currentPageNum, false)
            }
        }
    }

    override fun onPause() {
        // Detaches every listener registered in onResume. A print in progress is cancelled only
        // when the print screen is active and a printer is in use.
        taximeter?.let {
            it.setUpdateTimerListener(null)
            it.setUpdateFiscalInfoListener(null)
            if (it.showingPrint && PrinterManager.isUsePrinter()) {
                PrinterManager.cancel()
            }
        }

        PrinterManager.setAfterPrintListener(null)

        super.onPause()
    }

    /**
     * Views are refreshed by the updateBillSubject subscription, not through this callback.
     */
    override fun update() {
        // Обновление происходит по обсерверу
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With no taximeter data, this falls back to a dispatcher call.
            R.id.btn_disp_call -> {
                taximeter?.let {
                    if (it.isCanCallCreatorTaxiPhone) {
                        Core.openCreatorPhoneList(context)
                    } else {
                        Core.makeDispCall(context)
                    }
                } ?: Core.makeDispCall(context)
            }
            // Starts a bank-card payment for the shared orderId using the order's cash sum and
            // phone.
            R.id.cash_less -> {
                val sum = taximeter!!.orderData.cashSum
                val phone = taximeter!!.orderData.phone
                PaymentInfoStorage.orderPayByBankCard(activity, orderId, sum, phone)
            }
            // Stores the driver's manual choice to print a check in the taximeter data.
            R.id.need_print_check -> taximeter!!.setPrintCheckManuallyChecked((v as CheckBox).isChecked)
            R.id.button_finish_success -> terminateOnClick(true)
            R.id.print_current_order -> tryToPrintBill()
            R.id.closeOrderBtn -> closeOrder()
        }
    }

    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            // The not-paid button reacts only to a long press. It terminates the order as unpaid,
            // logs an event, and returns true to consume the press.
            R.id.badTermBtn -> {
                terminateOnClick(false)
                (requireActivity() as? MainActivity)?.sendStatEvent(EventModel("on_order_not_paid"))
                return true
            }
        }

        return false
    }

    /**
     * The result is always an Int number of seconds. Every code except an auto-close value of -2
     * ends by asking the taximeter to refresh the bill; -2 leaves the screen without going home.
     */
    override fun onResult(resultCode: Int, result: Any) {
        val sec = result as Int
        when (resultCode) {
            TaximeterData.TIMER_FISCAL_INFO -> waitingForFiscalInfo(sec)

            TaximeterData.TIMER_AUTO_CLOSE -> {
                if (sec == -2) {
                    finish(false)
                    return
                }

                updateAutoCloseText(sec)
            }
        }
        taximeter!!.updateBillFragment()
    }

    /**
     * Renders one bill update. When the taximeter is finished or the view is gone, it cancels the
     * fiscal dialog and leaves, going home only if the order still exists. Otherwise it uses
     * payment mode when showingPrint is false and print mode when it is true.
     */
    private fun updateBillItems(orderData: BillItems) {
        val view = view
        if (!orderData.finishTaximeter && view != null) {

            // The listener is replaced on every update. A tap hides the status only when auto
            // payment failed and there is cash still to pay.
            requireView().findViewById<TextView>(R.id.text_pay_status)?.setOnClickListener {
                taximeter?.let { taximeter ->
                    if (taximeter.autoPaymentStatus.isError && orderData.cashSum > 0f) {
                        it.visibility = View.GONE
                        textPayVisible = false
                    }
                }
            }

            // Cashless payment is offered only with an mPOS reader and when the cost is not
            // charged to the driver.
            setViewVisibility(R.id.cash_less, Preferences.useMPosReader() && !orderData.useCostForDriver)
            setViewEnabled(R.id.cash_less, orderData.isEnableCashlessButton)

            updateFiscalQrCodeFragment()

            setViewVisibility(R.id.badTermBtn, orderData.isVisibleBadTerm)
            setViewVisibility(R.id.btn_disp_call, orderData.isVisibleDispCall)

            if (!orderData.showingPrint) {
                setViewVisibility(R.id.need_print_check, ServerSettings.usePrintCheckManually())
                setCheckBoxChecked(R.id.need_print_check, orderData.printCheckManually)

                // The first QR status is a grey prompt asking the client to show the QR code.
                if (orderData.isInitQrStatus && orderData.driverPayType.isQrCode) {
                    requireView().findViewById<TextView>(R.id.text_payment_status_qr_code)?.run {
                        background = ContextCompat.getDrawable(requireContext(), R.color.button_support_disable)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.support_button_text_color))
                        text = getString(R.string.s_client_ask_to_show_qr_code)
                    }
                }

                val paymentStatus = orderData.autoPaymentStatus

                // The first matching branch wins. Example: tpOrderWasPaid with a QR pay type and
                // cashSum 0 takes the first branch and shows the result; the same order with
                // cashSum 150 fails the first branch and falls to the QR branch with its
                // countdown.
                when {
                    orderData.tpOrderWasPaid && (orderData.driverPayType.isCashOrDefault || orderData.cashSum == 0f) -> showPayResult()
                    orderData.clientPayWithQRCode || orderData.driverPayType.isQrCode || orderData.driverPayType.isCashManually -> {
                        setViewVisibility(R.id.text_pay_status, false)
                        setViewVisibility(R.id.text_payment_status_qr_code, !orderData.driverPayType.isCashManually)
                        addSecondWhenBlockCashBtnTimer(orderData.blockCashButtonTimerSeconds)
                    }
                    // Auto payment by bank card shows the result once the payment succeeded or has
                    // no status and no cash remains, or once the order is paid. Otherwise a
                    // countdown runs with the auto-payment status text.
                    orderData.isUseAutoPayment && orderData.driverPayType == BillDriverPayType.DefaultType && orderData.isBankCardPayType -> {
                        when {
                            (paymentStatus.isSuccess || paymentStatus.isNone) && orderData.cashSum == 0f -> showPayResult()
                            orderData.tpOrderWasPaid -> showPayResult()
                            else -> blockFinishButtonTimerTick(orderData.blockFinishButtonTimerSeconds, true)
                        }
                    }
                    orderData.needWaitPayment -> {
                        blockFinishButtonTimerTick(orderData.blockFinishButtonTimerSeconds, false)
                        (requireActivity() as? MainActivity)?.sendStatEvent(EventModel("on_wait_payment"))
                    }
                    // An auto-payment error is only logged here; its colour is set by
                    // updateAutoPaymentStatus.
                    paymentStatus.isError -> (requireActivity() as? MainActivity)?.sendStatEvent(EventModel("on_error_payment"))
                }

                setViewVisibility(R.id.button_finish_success, true)
                setViewEnabled(R.id.button_finish_success, orderData.isEnableSuccessButton)

                // Runs after the branches above, so it has the last word on QR status visibility:
                // shown only for a QR pay type with a positive cash sum.
                setViewVisibility(R.id.text_payment_status_qr_code, (orderData.driverPayType.isQrCode) && orderData.cashSum > 0)
                setViewVisibility(R.id.print_current_order, false)
                setViewVisibility(R.id.closeOrderBtn, false)
            } else {
                // Print mode: the payment status views are hidden and rebuildPrintAct swaps in the
                // close and print buttons.
                setViewVisibility(R.id.need_print_check, false)

                setViewVisibility(R.id.text_pay_status, false)
                setViewVisibility(R.id.text_payment_status_qr_code, false)

                rebuildPrintAct(orderData.waitingFiscalData)
                // Automatic printing needs an own fiscal box, a printer, the auto-print setting,
                // and no check printed yet for this receipt.
                if (ServerSettings.hasOwnFiscalBox() && PrinterManager.isUsePrinter() && ServerSettings.autoPrintCheck() && !checkIsPrinted) {
                    tryToPrintBill()
                }
            }

        } else {
            waitingFiscOperationDialog?.cancel()
            if (orderData.isExistOrder) {
                finish(true)
            } else {
                finish(false)
            }
        }
    }

    /**
     * Returns early if the view or activity is missing. The first tab is always added, details
     * only when the bill is shown, and QR as a third tab only once the fiscal status is completed.
     * The adapter gets the tab count, so the pages match the tabs.
     */
    private fun init() {
        val view = view ?: return
        if (activity == null) return

        viewPager = view.findViewById(R.id.pagerBill)
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout.apply {
            // Strips every colon from the simple-bill title.
            addTab(this.newTab().setText(requireActivity().getString(R.string.bill_simple).replace(":".toRegex(), "")))
            if (ServerSettings.isShowBill()) {
                addTab(this.newTab().setText(requireActivity().getString(R.string.s_details)))
                if (taximeter!!.orderData.fiscalStatus != null && taximeter!!.orderData.fiscalStatus.isCompleted) {
                    addTab(this.newTab().setText(requireActivity().getString(R.string.s_qr)))
                }
            }
        }

        pagerAdapter = BillPagerAdapter(childFragmentManager, tabLayout.tabCount, taximeter!!.orderId)
        viewPager.apply {
            adapter = pagerAdapter
            // Together with the tab listener below, this keeps the pager and the tabs in sync in
            // both directions.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Keeps up to three pages alive off screen, which covers every tab this screen adds.
        viewPager.offscreenPageLimit = 3
        val rootView = requireView()
        // Every action button starts hidden; updateBillItems and rebuildPrintAct reveal the ones
        // each mode needs.
        rootView.findViewById<View>(R.id.button_finish_success).apply {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<View>(R.id.closeOrderBtn).apply {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<View>(R.id.btn_disp_call).apply {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<View>(R.id.cash_less).run {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<View>(R.id.print_current_order).run {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<View>(R.id.need_print_check).run {
            setOnClickListener(this@BillFragment)
            setVisibility(View.GONE)
        }

        rootView.findViewById<TextView>(R.id.text_payment_status_qr_code).text = ""

        // The not-paid button is wired for long clicks only, with its animation drawn on
        // topmostView.
        rootView.findViewById<SimpleButton>(R.id.badTermBtn).apply {
            setAnimView(view.findViewById(R.id.topmostView))
            setOnLongClickListener(this@BillFragment)
        }
    }

    private fun terminateOnClick(isPaySuccess: Boolean) {
        terminateOrder(isPaySuccess)
    }

    // Показываем диалог ожидания фискальных данных
    private fun showWaitingForFiscDialog() {
        // Cancels any earlier dialog first so that repeated fiscal updates do not stack dialogs.
        waitingFiscOperationDialog?.cancel()
        waitingFiscOperationDialog = ProgressDialog(activity)
        waitingFiscOperationDialog!!.setMessage(getString(R.string.waiting_for_fiscal_info))
        waitingFiscOperationDialog!!.show()
    }

    private fun terminateOrder(isPaySuccess: Boolean) {
        taximeter?.let { taximeter ->
            if (taximeter.orderId == orderId || taximeter.orderId == -1 || orderId == -1 && taximeter.isBorder) {
                setViewEnabled(R.id.button_finish_success, false)
                taximeter.terminateOrder(isPaySuccess)
            }
        }
    }

    internal fun closeOrder() {
        taximeter?.closeOrder(true)
        // Always navigates home after closing, unlike the timer-driven finish calls.
        finish(true)
    }

    /**
     * Adds the QR tab once fiscal info has arrived and is completed. The check tabCount < 3 stops
     * it being added twice. The adapter is rebuilt with the new tab count, and the taximeter is
     * asked to push the bill again.
     */
    private fun updateFiscalQrCodeFragment() {
        val view = view ?: return
        if (!ServerSettings.isShowBill()) return

        taximeter?.let { taximeter ->
            if (tabLayout.tabCount < 3) {
                val fiscalStatus = taximeter.orderData.fiscalStatus
                if (fiscalStatus != null && taximeter.fiscalInfoReceived && fiscalStatus.isCompleted) {
                    tabLayout.addTab(tabLayout.newTab().setText(Core.getString(R.string.s_qr)))
                    pagerAdapter = BillPagerAdapter(childFragmentManager, tabLayout.tabCount, taximeter.orderId)
                    viewPager = view.findViewById(R.id.pagerBill)
                    viewPager.adapter = pagerAdapter
                    pagerAdapter.notifyDataSetChanged()
                    taximeter.updateBillFragment()
                }
            }
        }
    }

    /**
     * Labels the auto-close countdown, e.g. sec 5 gives the finish text plus "(5)"; 0 or below
     * shows the bare text. Both buttons are also re-enabled.
     */
    private fun updateAutoCloseText(sec: Int) {
        var view = requireView()

        view.findViewById<SimpleButton>(R.id.button_finish_success)?.let {
            val buffer = StringBuffer(getString(R.string.s_finish_order))
            if (sec > 0) {
                buffer.append("($sec)")
            }

            it.apply {
                isEnabled = true
                text = buffer
            }
        }

        view.findViewById<SimpleButton>(R.id.closeOrderBtn)?.let {
            taximeter?.let { data ->
                if (data.needWaitingForFiscalInfo()) {
                    val waitingFiscalDataIsOver = data.waitingFiscalDataIsOver()
                    // Returns from the whole method, so the close button keeps its label while
                    // fiscal data is still expected; the finish button above is already updated.
                    if (!waitingFiscalDataIsOver) return
                }
            }

            val buffer = StringBuffer(getString(R.string.close))
            if (sec > 0) {
                buffer.append("($sec)")
            }

            it.apply {
                isEnabled = true
                text = buffer
            }
        }
    }


    /**
     * Shows a payment countdown in text_pay_status. Example: sec 12 gives the in-progress colour
     * and "(12)"; sec -1 with no payment wait gives the accept colour and no suffix. Unlike
     * updateAutoCloseText, a value of 0 is still appended.
     */
    private fun blockFinishButtonTimerTick(sec: Int, checkAutoPayment: Boolean) {

        val view = view ?: return
        view.findViewById<TextView>(R.id.text_pay_status).let {
            it.background = ContextCompat.getDrawable(
                requireContext(),
                when {
                    sec < 0 && taximeter?.needWaitPayment() != true -> R.color.status_accept
                    else -> R.color.status_in_progress
                }
            )

            it.setTextColor(resources.getColor(R.color.button_warn_text))
            taximeter?.let { data ->
                if (!data.orderData.waitPayType) {
                    if (!data.showingPrint) {
                        setViewVisibility(it, false)
                    }

                    return
                }

                // Auto-payment colours replace the background set above.
                if (checkAutoPayment) {
                    updateAutoPaymentStatus()
                }

                val textRes = when {
                    checkAutoPayment -> data.autoPaymentStatus.resStringId
                    else -> R.string.ask_client_finish_pay
                }
                // Visibility is decided before textPayVisible is updated. A hidden error text
                // stays hidden while the string is the same. When the string changes, the flag
                // turns true and the text reappears on the next tick.
                it.visibility = if (data.autoPaymentStatus.isError && !textPayVisible) View.GONE else View.VISIBLE
                textPayVisible = if (!textPayVisible) {
                    textPayString != textRes
                } else {
                    true
                }
                textPayString = textRes

                val buffer = StringBuffer(getString(textRes))
                if (sec >= 0) {
                    buffer.append("($sec)")
                }

                it.text = buffer
            }
        }
    }

    /**
     * Colours text_pay_status red on error, with the accept colour on success, and in-progress
     * otherwise.
     */
    private fun updateAutoPaymentStatus() {
        taximeter?.let { taximeter ->
            val view = requireView()
            val textPayView = view.findViewById<TextView>(R.id.text_pay_status)

            val bg: Int
            if (taximeter.autoPaymentStatus.isError) {
                bg = R.color.status_error
            }else{
                bg=if (taximeter.autoPaymentStatus.isSuccess) R.color.status_accept else R.color.status_in_progress
            }

            textPayView.let {
                it.background = ContextCompat.getDrawable(requireContext(), bg)
                it.setTextColor(resources.getColor(R.color.button_warn_text))
            }
        }
    }

    /**
     * Enables finishing and shows the pay-type-defined status. The text is visible only when the
     * cash sum is exactly 0.
     */
    private fun showPayResult() {
        val view = view ?: return
        setViewVisibility(R.id.text_payment_status_qr_code, false)
        val button = view.findViewById<View>(R.id.button_finish_success)
        button.isEnabled=true
        val textPayView = view.findViewById<TextView>(R.id.text_pay_status)
        taximeter?.let {
            textPayView.visibility = if (it.orderData.cashSum != 0f) View.GONE else View.VISIBLE
        }
        textPayView.setText(R.string.pay_type_defined)
        textPayView.background = ContextCompat.getDrawable(requireContext(), R.color.status_accept)
        textPayView.setTextColor(resources.getColor(R.color.button_warn_text))
    }

    private fun showStatusPaymentWithQrCode(paymentStatus: BillPaymentWithQrStatus) {
        view ?: return
        val textPayView = requireView().findViewById<TextView>(R.id.text_payment_status_qr_code)
        // With a cash or default pay type, the QR status is hidden unless the payment has already
        // succeeded.
        if(taximeter!=null&&taximeter!!.driverPayType.isCashOrDefault && paymentStatus!=BillPaymentWithQrStatus.SuccessPayment){
            textPayView.visibility=View.GONE
            return
        }
        setViewVisibility(R.id.text_pay_status, false)

        val textRes: Int
        val bg: Int
        val textColor: Int
        val visible: Int

        // Any status not listed here hides the QR status view.
        when (paymentStatus) {
            BillPaymentWithQrStatus.None -> {
                bg = R.color.button_support_disable
                textRes = R.string.s_client_ask_to_show_qr_code
                visible = View.VISIBLE
                textColor = R.color.support_button_text_color
            }
            BillPaymentWithQrStatus.Accept -> {
                bg = R.color.status_in_progress
                textRes = R.string.s_payment_with_qr_code_waiting
                visible = View.VISIBLE
                textColor = R.color.button_warn_text
            }
            BillPaymentWithQrStatus.SuccessPayment -> {
                bg = R.color.status_accept
                textRes = R.string.s_payment_with_qr_code_success
                visible = View.VISIBLE
                textColor = R.color.button_warn_text
            }
            else -> {
                bg = R.color.button_support_disable
                textRes = R.string.s_client_ask_to_show_qr_code
                textColor = R.color.support_button_text_color
                visible = View.GONE
            }
        }

        textPayView.visibility = visible
        textPayView.setText(textRes)

        textPayView.background = ContextCompat.getDrawable(requireContext(), bg)
        textPayView.setTextColor(ContextCompat.getColor(requireContext(), textColor))
    }


    // Переключает кнопки в режим печати чека
    internal fun rebuildPrintAct(isWaitingFiscalInfo: Boolean) {
        // Print mode: all payment-mode buttons are hidden, leaving only close and print.
        setViewVisibility(R.id.badTermBtn, false)
        setViewVisibility(R.id.btn_disp_call, false)
        setViewVisibility(R.id.cash_less, false)
        setViewVisibility(R.id.button_finish_success, false)

        // With no fiscal wait required, printing is always enabled. Otherwise it needs both the
        // wait to have stopped and the fiscal data period to be over.
        val printEnabled =
            if (taximeter!!.needWaitingForFiscalInfo()) !isWaitingFiscalInfo && taximeter!!.waitingFiscalDataIsOver() else true
        setViewEnabled(R.id.print_current_order, printEnabled)
        // Closing is blocked while fiscal info is still awaited.
        setViewEnabled(R.id.closeOrderBtn, !isWaitingFiscalInfo)

        setViewVisibility(R.id.closeOrderBtn, true)
        setViewVisibility(R.id.print_current_order, true)
    }

    /**
     * sec >= 0 means fiscal info is still awaited. -1 ends the wait: it closes the dialog,
     * restores the close label, and prints automatically if the order is not finished.
     */
    private fun waitingForFiscalInfo(sec: Int) {
        rebuildPrintAct(sec >= 0)
        val closeText = getString(R.string.close)

        if (sec == -1) {
            waitingForFiscalInfo = false
            waitingFiscOperationDialog?.cancel()

            setTextInTextView(R.id.closeOrderBtn, closeText)

            if (!taximeter!!.isFinish && ServerSettings.autoPrintCheck() && PrinterManager.isUsePrinter()) {
                tryToPrintBill()
            }
            return
        }

        // While the dialog is visible, the countdown is shown in its message instead of on the
        // close button.
        waitingFiscOperationDialog?.let {
            if (it.isShowing) {
                val message = getString(R.string.waiting_for_fiscal_info)
                it.setMessage("$message: $sec")
                return
            }
        }

        var addedSecond = ""
        if (sec > 0) {
            addedSecond = "($sec)"
        }

        setTextInTextView(R.id.closeOrderBtn, "$closeText$addedSecond")
    }

    private fun addSecondWhenBlockCashBtnTimer(sec: Int) {
        val view = requireView().findViewById<TextView>(R.id.text_payment_status_qr_code) ?: return
        // Cuts the previous "(n)" suffix so ticks do not pile up, e.g. "Wait(5)" becomes "Wait"
        // before "(4)" is added. Text without "(" stays whole.
        val buffer = StringBuffer(view.text.toString().substringBefore("("))
        if (sec > 0) {
            buffer.append("($sec)")
        }

        view.text = buffer
    }

    private fun tryToPrintBill() {
        // With no printer in use, the driver is told to choose one and nothing else happens.
        if (!PrinterManager.isUsePrinter()) {
            Core.showToast(R.string.s_choose_printer)
            return
        }

        // Closing stays possible only while the printer is not ready. The print button remains
        // disabled until the after-print handler rebuilds print mode.
        setViewEnabled(R.id.closeOrderBtn, !PrinterManager.isEnablePrint(activity))
        setViewEnabled(R.id.print_current_order, false)

        taximeter?.let { data ->
            if (!PrinterManager.isEnablePrint(activity)) {
                PrinterManager.more(activity) { PrinterManager.printBill(activity, data.createCheck()) }
            } else {
                PrinterManager.printBill(activity, data.createCheck())
            }
        }
    }

    override fun onDestroy() {
        // viewPager may be uninitialized if init returned early; detaching the adapter drops its
        // reference to the child pages.
        if (::viewPager.isInitialized) {
            viewPager.adapter = null
        }
        compositeDisposable.dispose()

        super.onDestroy()
    }

    /**
     * Cancels the fiscal dialog in every case. Navigation runs only while attached to a
     * MainActivity and visible. Otherwise nothing happens and currentPageNum keeps its value.
     */
    private fun finish(isSetNavigationToHome: Boolean) {
        waitingFiscOperationDialog?.apply {
            cancel()
        }

        if (activity != null && requireActivity() is MainActivity && isVisible) {
            (requireActivity() as MainActivity).let {
                it.home()
                currentPageNum = -1

                if (isSetNavigationToHome) {
                    it.setNavigationToHome()
                }
            }
        }
    }
}
