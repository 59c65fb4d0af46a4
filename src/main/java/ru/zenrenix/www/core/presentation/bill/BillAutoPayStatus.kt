/*
 * Maps the server's byte for the order's auto payment check to an entry, each with the string
 * resource shown for it.
 */
package ru.zenrenix.www.core.presentation.bill

import androidx.annotation.StringRes
import ru.zenrenix.www.core.R

/**
 * Auto payment check of the order as the server reports it: -1 no check, 0 not checked,
 * 1 waiting for the server's answer, 2 paid, 3 checked with an error.
 */
enum class BillAutoPayStatus(val value: Byte, @StringRes val resStringId: Int) {
    None(-1, R.string.s_auto_pay_status_none),
    NotChecked(0, R.string.s_auto_pay_status_not_checked),
    Waiting(1, R.string.s_auto_pay_status_waiting),
    Success(2, R.string.s_auto_pay_status_success),
    Error(3, R.string.s_auto_pay_status_error);

    val isNone: Boolean
        get() = this == None

    val isSuccess: Boolean
        get() = this == Success

    val isError: Boolean
        get() = this == Error

    /**
     * The server has answered, with success or with an error.
     */
    val isReceivedPaymentResult: Boolean
        get() = this == Success || this == Error

    companion object {
        /**
         * Unknown values give None.
         */
        fun value(value: Byte): BillAutoPayStatus = values().firstOrNull { it.value == value } ?: None
    }
}
