package ru.zenrenix.www.core.data.location

import io.reactivex.Observable

/**
 * Поставщик местоположения.
 */
interface LocationSource {

    /**
     * [Observable] для мониторинга местоположения.
     *
     * @return поток, в который передаются данные о местоположении от указанного поставщика.
     */
    fun observeLocation(): Observable<GeoLocation>

    /**
     * [Observable] для отслеживания статуса местоположения.
     *
     * @return поток, в который передаются данные о состоянии указанного поставщика.
     */
    fun observeLocationStatus(): Observable<Boolean>

    /**
     * [Observable] для отслеживания статуса определения перемещения
     *
     * @return поток, в который передаются данные о состоянии определения перемещения.
     */
    fun observeIsMoving(): Observable<Boolean>

    /**
     * Запрос последнего местоположения.
     *
     * @return последнее известное местоположение, или `null`, если доступные данные отсутствуют.
     */
    fun getLastLocation(): GeoLocation?

    /**
     * Запрос последнего состояния местоположения.
     *
     * @return последнее известное состояние местоположения.
     */
    fun getLastStatus(): Boolean

    /**
     * Подключение к местоположению.
     */
    fun connect()

    /**
     * Отключение от местоположения.
     */
    fun disconnect()

    /**
     * Сброс AGPS.
     */
    fun resetAGPS()
}
