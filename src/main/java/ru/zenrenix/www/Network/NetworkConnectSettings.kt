/*
 * Holds connection settings: two addresses, login or phone, a numeric and a string password hash,
 * car id and reconnect minutes; callers check credentials and whether a reconnect timer applies.
 */
package ru.zenrenix.www.Network

data class NetworkConnectSettings(var address1: NetworkAddressSettings? = null,
                                  var address2: NetworkAddressSettings? = null,
                                  var phone:    String = "",
                                  var login:    String = "",
                                  var newPasswordHash:   String = "",
                                  var passwordHash:   Int = 0,
                                  var carId:    Int = 0,
                                  var minuteForReconnect:   Int = 0
                                  ) {
    // The second address is used only when it is set; otherwise falls back to the first one
    fun getAddress(isFirst: Boolean): NetworkAddressSettings?{
        if (!isFirst)
            address2?.let {
                // address2 must also pass its own isNotNull check, not only be non-null, before it
                // is returned.
                if (it.isNotNull())
                    return address2
            }
        return address1
    }

    fun isNeedStartTimer(): Boolean{
        // Zero or negative minutes, or either address missing or failing isNotNull, means no
        // timer.
        return minuteForReconnect > 0 && address1?.isNotNull() == true && address2?.isNotNull() == true
    }

    fun isEmptyLoginOrPass() = isEmptyLogin() || isEmptyPassword()

    /**
     * Login is empty only when both login and phone are empty.
     */
    private fun isEmptyLogin() = login.isEmpty() && phone.isEmpty()

    /**
     * Password is empty only when the hash is 0 and the string hash is empty.
     */
    private fun isEmptyPassword() = passwordHash == 0 && newPasswordHash.isEmpty()

    fun isNotEmptyNewPassword() = newPasswordHash.isNotEmpty()
}
