/*
 * Holds a model's state of type S in a serialized BehaviorSubject seeded with startState. Every
 * update or restore pushes a new value, and observers and readers always see the latest one.
 */
package ru.zenrenix.www.core.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

abstract class BaseModel<S : Any>(
    private val startState: S,
    protected val schedulers: RxSchedulers
) : Interactor<S> {
    private val stateSubject: Subject<S> by lazy { BehaviorSubject.createDefault(startState).toSerialized() }

    override fun restoreState(state: S) {
        stateSubject.onNext(state)
    }

    override fun observeState(): Observable<S> = stateSubject.hide()

    override fun updateState(state: S) = stateSubject.onNext(state)

    /**
     * Returns immediately because a BehaviorSubject always holds a current value.
     */
    override fun getState(): S = stateSubject.blockingFirst()

    override fun getReactiveState(): Single<S> = stateSubject.firstOrError()
}
