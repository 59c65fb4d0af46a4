/*
 * On the first view attach, the presenter subscribes to the interactor's state and splits it into
 * four streams on the main thread, each forwarding one part to the view state. Taps, resume and
 * permission results go straight to the interactor, and the new state comes back through those
 * streams. onDestroy disposes the one CompositeDisposable that holds every subscription.
 */
package ru.zenrenix.www.aboutapplication.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenrenix.www.aboutapplication.domain.AboutApplicationInteractor
import ru.zenrenix.www.core.domain.LogUtils

@InjectViewState
class AboutApplicationPresenter @Inject constructor(
    private val interactor: AboutApplicationInteractor
) : MvpPresenter<AboutApplicationView>() {

    private val compositeDisposable = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The subscription only logs errors; the presenter does not use the values it emits.
        interactor.getDriverPayId()
            .subscribeBy(onError = LogUtils::error)
            .addTo(compositeDisposable)

        val states = interactor.observeState().observeOn(AndroidSchedulers.mainThread())
        // distinctUntilChanged skips states whose part equals the last one, so unrelated changes
        // do not redraw it.
        states.map { it.permissionsState }.distinctUntilChanged()
            .subscribeBy(onNext = viewState::renderPermissions, onError = LogUtils::error)
            .addTo(compositeDisposable)
        states.map { it.payDriverId }.distinctUntilChanged()
            .subscribeBy(onNext = viewState::renderDriverPayId, onError = LogUtils::error)
            .addTo(compositeDisposable)
        states.map { it.deviceType }.distinctUntilChanged()
            .subscribeBy(onNext = viewState::applyClickListener, onError = LogUtils::error)
            .addTo(compositeDisposable)
        // There is no distinctUntilChanged here, so every state with isCopied true triggers a
        // copy, and OneExecution keeps it from replaying on reattach.
        states.filter { it.isCopied }
            .subscribeBy(onNext = { viewState.copySettingsToClipBoard(it.payDriverId) }, onError = LogUtils::error)
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    fun onResume() {
        interactor.onResume()
    }

    fun onPermissionResult() {
        interactor.onPermissionResult()
    }

    /**
     * A tap on the pay id copies it.
     */
    fun onClickVersion() {
        interactor.copySettingsToClipBoard()
    }
}
