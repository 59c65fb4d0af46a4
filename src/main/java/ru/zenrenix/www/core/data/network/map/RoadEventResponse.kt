package ru.zenrenix.www.core.data.network.map

/**
 * A road event on the map; the full comment and the attributes come in a later block of the same
 * message.
 */
data class RoadEventResponse(
    val id: Int,
    val changeCode: Int,
    val type: Int,
    val subtype: Int,
    val priority: Int,
    val latitude: Float,
    val longitude: Float,
    val comment: String,
    val fullComment: String = "",
    val attributes: List<RoadEventAttributeResponse> = listOf(),
    val startTimeSec: Long = 0,
    val finishTimeSec: Long = 0,
    val address: String = ""
)
