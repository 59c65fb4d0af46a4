package ru.zenrenix.www.core.data.network.photoinspection

import io.reactivex.Observable
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork

/**
 * Интерфейс для работы с фото-контролем
 */
interface PhotoInspectionNetwork {
    /**
     * Получить настройки фото-контроля
     */
    fun getPhotoInspectionSettings(): PhotoInspectionSettingsResponse

    /**
     * Отправить запрос на прием корпусов авто с сервера
     */
    fun requestCameraAngles()

    /**
     * Отправить часть фотографий на сервер
     * @param photoPart - данные фото
     * @param guid - идентификатор фотографии
     * @param cameraAngleRemoteId - идентификатор корпуса автомобиля
     * @param photoInspectionType - тип пакета
     * @param sendParts - отправленная часть
     * @param totalParts - всего частей
     * @param listener - колбэк результата получения данных
     */
    fun sendPhotoPart(
        photoPart: ByteArray,
        guid: String,
        cameraAngleRemoteId: Int,
        photoInspectionType: Byte,
        sendParts: Long,
        totalParts: Long,
        listener: AppNetwork.ResultListener
    )

    /**
     * Обработать пакет с настройками фотоконтроля
     * @param inBuffer - данные пакета
     * @param inOffset - позиция начала данных
     */
    fun receiveProfilePhotoSettings(inBuffer: ByteArray, inOffset: Int)

    /**
     * Обработать пакет с корпусами авто
     * @param inBuffer - данные пакета
     */
    fun receiveCameraAngles(inBuffer: ByteArray)

    /**
     * Обработать пакет - результат отправки фотографии корпуса
     * @param inBuffer - данные пакета
     */
    fun receivePhotoInspection(inBuffer: ByteArray)

    /**
     * Обработать пакет подтверждения получения фотографии корпуса
     * @param inBuffer - данные пакета
     */
    fun receiveSendPhotoContinue(inBuffer: ByteArray)

    /**
     * Наблюдать изменение версии корпусов автомобилей
     */
    fun observeCameraAnglesVersion(): Observable<Int>

    /**
     * Наблюдать изменение настроек фотоконтроля
     */
    fun observePhotoInspectionSettings(): Observable<PhotoInspectionSettingsResponse>

    /**
     * Наблюдать корпуса авто
     */
    fun observeCameraAngles(): Observable<CameraAnglesResponse>

    /**
     * Наблюдать изменение результатов отправки фотографии
     */
    fun observePhotoInspections(): Observable<PhotoInspectionsResponse>

    /**
     * Наблюдать событие подтверждения для продолжения отправки фотографии
     */
    fun observeSendPhotoContinue(): Observable<PhotoInspectionSendPhotoContinueResponse>
}
