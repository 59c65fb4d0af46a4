/*
 * Holds a guid, camera angle id, inspection type and the sent and total part counters as one
 * immutable value.
 */
package ru.zenrenix.www.photoinspection.controller

internal data class SendPhotoPart(
    val guid: String,
    val cameraAngleId: Int,
    val photoInspectionType: Int,
    val sendParts: Long,
    val totalParts: Long
)
