package ru.zenrenix.www.core.data.network.photoinspection;

import io.reactivex.Observable;
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

/**
 * Интерфейс для работы с фото-контролем
 *
 * A Java interface: Kotlin callers read getPhotoInspectionSettings as a property too.
 */
public interface PhotoInspectionNetwork {
    /**
     * Получить настройки фото-контроля
     */
    PhotoInspectionSettingsResponse getPhotoInspectionSettings();

    /**
     * Отправить запрос на прием корпусов авто с сервера
     */
    void requestCameraAngles();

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
    void sendPhotoPart(byte[] photoPart, String guid, int cameraAngleRemoteId, byte photoInspectionType, long sendParts, long totalParts, AppNetwork.ResultListener listener);

    /**
     * Обработать пакет с настройками фотоконтроля
     * @param inBuffer - данные пакета
     * @param inOffset - позиция начала данных
     */
    void receiveProfilePhotoSettings(byte[] inBuffer, int inOffset);

    /**
     * Обработать пакет с корпусами авто
     * @param inBuffer - данные пакета
     */
    void receiveCameraAngles(byte[] inBuffer);

    /**
     * Обработать пакет - результат отправки фотографии корпуса
     * @param inBuffer - данные пакета
     */
    void receivePhotoInspection(byte[] inBuffer);

    /**
     * Обработать пакет подтверждения получения фотографии корпуса
     * @param inBuffer - данные пакета
     */
    void receiveSendPhotoContinue(byte[] inBuffer);

    /**
     * Наблюдать изменение версии корпусов автомобилей
     */
    Observable<Integer> observeCameraAnglesVersion();

    /**
     * Наблюдать изменение настроек фотоконтроля
     */
    Observable<PhotoInspectionSettingsResponse> observePhotoInspectionSettings();

    /**
     * Наблюдать корпуса авто
     */
    Observable<CameraAnglesResponse> observeCameraAngles();

    /**
     * Наблюдать изменение результатов отправки фотографии
     */
    Observable<PhotoInspectionsResponse> observePhotoInspections();

    /**
     * Наблюдать событие подтверждения для продолжения отправки фотографии
     */
    Observable<PhotoInspectionSendPhotoContinueResponse> observeSendPhotoContinue();
}
