package ru.zenrenix.www.core.domain

import io.reactivex.Observable
import io.reactivex.Single

/**
 * State holder of a screen: the presenter observes it and restores it after recreation.
 */
interface Interactor<S> {

    fun observeState(): Observable<S>

    fun restoreState(state: S)

    fun updateState(state: S)

    fun getState(): S

    fun getReactiveState(): Single<S>
}
