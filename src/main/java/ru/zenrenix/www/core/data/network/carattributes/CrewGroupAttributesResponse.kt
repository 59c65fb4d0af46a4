/*
 * Holds the decoded crew group flag and the list of attribute ids.
 */
package ru.zenrenix.www.core.data.network.carattributes

data class CrewGroupAttributesResponse(
    val needShowAttributeAfterOnline: Boolean,
    val AttributesArray: ArrayList<Int>
)
