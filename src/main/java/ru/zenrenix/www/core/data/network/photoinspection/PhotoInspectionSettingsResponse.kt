package ru.zenrenix.www.core.data.network.photoinspection

import java.time.LocalDateTime

/**
 * Настройки фотоконтроля
 *
 * @property maxPhotoSize - допустимый размер фото
 * @property isUsedPlan - признак возможности разгона
 * @property isNeedPlan - фотоконтроль по дате на разгон обязательный для исполнения
 * @property nextPlanDate - дата для разгона в ближ. время
 * @property planState - текущее состояние фото контроля по разгону
 * @property isNeedExpress - фотоконтроль обязательный для исполнения
 * @property expressState - текущее состояние фото контроля
 */
data class PhotoInspectionSettingsResponse(
    val maxPhotoSize: Float,
    val isUsedPlan: Boolean,
    val isNeedPlan: Boolean,
    val nextPlanDate: LocalDateTime?,
    val planState: PhotoInspectionStateResponse,
    val isNeedExpress: Boolean,
    val expressState: PhotoInspectionStateResponse
)
