/*
 * Gson maps the wire value driver to REPLENISH and driver_withdrawal to WITHDRAWAL.
 */
package ru.zenrenix.www.account.core.data

import com.google.gson.annotations.SerializedName

enum class BankCardOperationTypeResponse {
    @SerializedName("driver")
    REPLENISH,
    @SerializedName("driver_withdrawal")
    WITHDRAWAL
}
