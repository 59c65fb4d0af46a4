/*
 * Screen state: the held account, empty until loaded, plus a progress flag.
 */
package ru.zenrenix.www.account.virtualaccount.domain

import java.util.Optional

data class VirtualAccountState(val virtualAccount: Optional<VirtualAccount> = Optional.empty(),
                               val isInProgress: Boolean = false)
