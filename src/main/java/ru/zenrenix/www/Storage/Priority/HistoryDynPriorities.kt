package ru.zenrenix.www.Storage.Priority

/**
 * Changes of the dynamic priority during one day; unixTime is the day.
 */
data class HistoryDynPriorities(
    val unixTime: Int = 0,
    val list: ArrayList<Item> = ArrayList()
) {
    /**
     * One change: when (unix seconds), by how much and why.
     */
    data class Item(
        val unixTime: Int = 0,
        val value: Int = 0,
        val description: String = ""
    )
}
