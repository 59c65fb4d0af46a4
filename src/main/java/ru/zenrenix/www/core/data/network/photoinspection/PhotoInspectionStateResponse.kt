package ru.zenrenix.www.core.data.network.photoinspection

/**
 * Состояния фото-контроля
 */
enum class PhotoInspectionStateResponse {
    /**
     * Ожидание
     */
    IDLE,

    /**
     * Фотографии на валидации
     */
    VERIFICATION
}
