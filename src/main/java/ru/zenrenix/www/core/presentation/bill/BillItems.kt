/*
 * Holds, as one immutable value, the state of a bill screen: payment sums as Float and as
 * preformatted strings, visibility and enabled flags for rows and buttons, status enums, an order
 * id and two timer values. As a data class it compares by value and is changed through copy().
 */
package ru.zenrenix.www.core.presentation.bill

/**
 * Omitted timer fields hold -1 and omitted defaulted flags hold false, while every other field
 * must be passed to the constructor.
 */
data class BillItems(
    val cashSum: Float,
    val bankCardSum: Float,
    val cashlessSum: Float,
    val bonusSum: Float,
    val cashlessSumForBill: String,
    val sumStr: String,
    val isVisibleBonusRow: Boolean,
    val isVisibleBankCardRow: Boolean,
    val autoPaymentStatus: BillAutoPayStatus,
    val showingPrint: Boolean,
    val isUseAutoPayment: Boolean,
    val printCheckManually: Boolean,
    val needWaitPayment: Boolean,
    val tpOrderWasPaid: Boolean,
    val clientPayWithQRCode: Boolean,
    val usePayWithQRCode: Boolean,
    val showPayWithQrCode: Boolean,
    val orderId: Int,
    val isVisibleQrButton: Boolean,
    val driverPayType: BillDriverPayType,
    val isVisibleCashButton: Boolean,
    val isEnableCashButton: Boolean,
    val blockCashButtonTimerSeconds: Int = -1,
    val blockFinishButtonTimerSeconds: Int = -1,
    val useCostForDriver: Boolean = false,
    val isInitQrStatus: Boolean = false,
    val isEnableSuccessButton: Boolean = false,
    val isEnableCashlessButton: Boolean = false,
    val finishTaximeter: Boolean = false,
    val isExistOrder: Boolean = false,
    val waitingFiscalData: Boolean,
    val isVisibleBadTerm: Boolean,
    val isVisibleDispCall: Boolean,
    val isNeedTerminateBill: Boolean,
    val isBankCardPayType: Boolean = false
)
