/*
 * Base Moxy presenter that links an interactor's state stream to its view. On first attach it
 * sends every state to the view on the main thread. Subclasses add narrower subscriptions through
 * mapStateToRender or composeStateToRender, which skip consecutive equal values before rendering.
 * Errors are only logged and end that subscription. All subscriptions go into one
 * CompositeDisposable that is disposed in onDestroy, so they stop with the presenter.
 */
package ru.zenrenix.www.core.presentation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import ru.zenrenix.www.core.domain.Interactor
import ru.zenrenix.www.core.domain.LogUtils

abstract class BasePresenter<S, V : BaseView<S>, I : Interactor<S>>(
    protected val interactor: I
) : MvpPresenter<V>() {

    private val compositeDisposable = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        disposeOnDestroy(
            interactor.observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::setState, LogUtils::error)
        )
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    fun restoreState(state: S) {
        interactor.restoreState(state)
    }

    protected fun disposeOnDestroy(vararg disposables: Disposable) {
        disposables.forEach { disposable -> compositeDisposable.add(disposable) }
    }

    protected fun <T> composeStateToRender(
        compose: (interactor: Observable<S>) -> Observable<T>,
        renderer: (data: T) -> Unit
    ) {
        disposeOnDestroy(
            compose.invoke(interactor.observeState())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(renderer, LogUtils::error)
        )
    }

    /**
     * Example: with mapper { it.title }, two states that both have title x render x only once,
     * because equal mapped values are filtered.
     */
    protected fun <T> mapStateToRender(mapper: (state: S) -> T, renderer: (data: T) -> Unit) {
        composeStateToRender({ state -> state.map { data -> mapper.invoke(data) } }, renderer)
    }
}
