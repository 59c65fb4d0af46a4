/*
 * Exposes a stream of notification values of type T as an RxJava Observable.
 */
package ru.zenrenix.www.core.presentation.notification

import io.reactivex.Observable

interface NotificationSource<T> {
    fun observeNotification(): Observable<T>
}
