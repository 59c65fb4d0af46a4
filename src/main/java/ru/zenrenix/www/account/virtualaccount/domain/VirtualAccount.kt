/*
 * Immutable record of one virtual account: its id, enablement flags and replenishment target.
 */
package ru.zenrenix.www.account.virtualaccount.domain

data class VirtualAccount(val id: String,
                          val isEnabled: Boolean,
                          val isPaymentSystemBisysEnabled: Boolean,
                          val replenishType: VirtualAccountReplenishType)
