package ru.zenrenix.www.core.data.network.photoinspection

/**
 * Ответ со списком корпусов автомобиля
 *
 * @property cameraAngels - список корпусов автомобиля
 */
data class CameraAnglesResponse(
    val cameraAngels: List<CameraAngleResponse>
)
