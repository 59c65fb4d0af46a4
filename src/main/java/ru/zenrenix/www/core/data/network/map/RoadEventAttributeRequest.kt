/*
 * Carries one attribute for requestCreateRoadEvent, with the boolean given as a Byte rather than a
 * Boolean.
 */
package ru.zenrenix.www.core.data.network.map

data class RoadEventAttributeRequest(val id: Int,
                                     val booleanValue: Byte,
                                     val numberValue: Float,
                                     val stringValue: String,
                                     val doubleValue: Double)
