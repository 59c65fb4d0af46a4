package ru.zenrenix.www.core.data.location;

import io.reactivex.Observable;

/**
 * Поставщик местоположения.
 *
 * A Java interface: Kotlin callers read getLastLocation and getLastStatus as properties too.
 */
public interface LocationSource {

    /**
     * [Observable] для мониторинга местоположения.
     *
     * @return поток, в который передаются данные о местоположении от указанного поставщика.
     */
    Observable<GeoLocation> observeLocation();

    /**
     * [Observable] для отслеживания статуса местоположения.
     *
     * @return поток, в который передаются данные о состоянии указанного поставщика.
     */
    Observable<Boolean> observeLocationStatus();

    /**
     * [Observable] для отслеживания статуса определения перемещения
     *
     * @return поток, в который передаются данные о состоянии определения перемещения.
     */
    Observable<Boolean> observeIsMoving();

    /**
     * Запрос последнего местоположения.
     *
     * @return последнее известное местоположение, или `null`, если доступные данные отсутствуют.
     */
    GeoLocation getLastLocation();

    /**
     * Запрос последнего состояния местоположения.
     *
     * @return последнее известное состояние местоположения.
     */
    boolean getLastStatus();

    /**
     * Подключение к местоположению.
     */
    void connect();

    /**
     * Отключение от местоположения.
     */
    void disconnect();

    /**
     * Сброс AGPS.
     */
    void resetAGPS();
}
