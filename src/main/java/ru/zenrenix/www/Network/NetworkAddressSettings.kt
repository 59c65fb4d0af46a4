package ru.zenrenix.www.Network

/**
 * One server address of the connection settings.
 */
data class NetworkAddressSettings(val address: String?, val port: Int) {

    // Usable only with a non-blank address and a positive port (a deep link without a port gives -1)
    fun isNotNull(): Boolean = !address.isNullOrBlank() && port > 0
}
