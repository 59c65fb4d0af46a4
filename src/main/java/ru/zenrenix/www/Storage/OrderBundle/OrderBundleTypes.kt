package ru.zenrenix.www.Storage.OrderBundle

import java.io.Serializable

/**
 * Types of order bundles with the version of the list on the server.
 */
data class OrderBundleTypes(
    var version: Int = 0,
    val list: ArrayList<Item> = ArrayList()
) : Serializable {

    /**
     * Also drops the version, so the next version from the server asks for the list again.
     */
    fun clear() {
        version = 0
        list.clear()
    }

    data class Item(
        val id: Int = 0,
        val name: String = ""
    ) : Serializable
}
