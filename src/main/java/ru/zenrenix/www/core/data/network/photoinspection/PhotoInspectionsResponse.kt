package ru.zenrenix.www.core.data.network.photoinspection

/**
 * Список фотографий для разгона/express
 * @property planCameraAngleIds список фотографий для разгона
 * @property planCameraAngleAcceptedIds список принятых фотографий для разгона
 * @property expressCameraAngleIds список фотографий для express
 * @property expressCameraAngleAcceptedIds список принятых фотографий для express
 */
data class PhotoInspectionsResponse(
    val planCameraAngleIds: List<Int>,
    val planCameraAngleAcceptedIds: List<Int>,
    val expressCameraAngleIds: List<Int>,
    val expressCameraAngleAcceptedIds: List<Int>
)
