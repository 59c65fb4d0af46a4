/*
 * One road event type, with its icon and its attribute ids, which are empty by default.
 */
package ru.zenrenix.www.core.data.network.map

data class RoadEventTypeResponse(
    val id: Int,
    val name: String,
    val groupId: Int,
    val icon: RoadEventTypeIconResponse,
    val attributeIds: List<Int> = listOf()
)
