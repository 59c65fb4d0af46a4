/*
 * Driver's payment method, read back from its stored ordinal.
 */
package ru.zenrenix.www.core.presentation.bill

/**
 * How the driver takes the payment; saved with the taximeter by its ordinal.
 */
enum class BillDriverPayType {
    DefaultType,
    CashType,
    QRType;

    val isCashManually: Boolean
        get() = this == CashType

    val isCashOrDefault: Boolean
        get() = this == CashType || this == DefaultType

    val isQrCode: Boolean
        get() = this == QRType

    companion object {
        /**
         * Unknown ordinals give DefaultType.
         */
        fun value(ordinal: Int): BillDriverPayType = values().getOrElse(ordinal) { DefaultType }
    }
}
