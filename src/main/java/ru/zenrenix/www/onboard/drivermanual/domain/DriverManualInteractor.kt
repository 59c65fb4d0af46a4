package ru.zenrenix.www.onboard.drivermanual.domain

import io.reactivex.Completable
import io.reactivex.Single

import ru.zenrenix.www.core.domain.Interactor

/**
 * Интерактор преаздела "Как водитель узнает про заказ?" в Помощнике по установке.
 */
interface DriverManualInteractor : Interactor<DriverManualState> {

    /**
     * @return Единичная подписка с получением списка статусов статей и видео.
     */
    fun getVideoSingle(): Single<List<VideoStatusItem>>

    /**
     * Сохранить статью или видео как просмотренное.
     */
    fun saveVideoAsWatched(itemId: Long): Completable

    /**
     * Обновить статус статьи или видео как просмотренное.
     */
    fun markWatchedVideo(itemId: Long)

    /**
     * Перейти в следующий раздел.
     */
    fun routeToStartActivity()
}
