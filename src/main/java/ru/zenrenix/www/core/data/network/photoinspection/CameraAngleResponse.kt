/*
 * A camera angle known by its server id, with a display name.
 */
package ru.zenrenix.www.core.data.network.photoinspection

data class CameraAngleResponse(
    val remoteId: Int,
    val name: String
)
