/*
 * Drives the replenish screen. When the first view attaches it starts loading driver data and maps
 * the account and the button flag from the state to the view. It forwards each typed sum to the
 * interactor, and on click it hands the driver data and the sum to the view.
 */
package ru.zenrenix.www.account.lifepayreplenish.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.lifepayreplenish.domain.LifePayReplenishInteractor
import ru.zenrenix.www.account.lifepayreplenish.domain.LifePayReplenishState
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class LifePayReplenishPresenter @Inject constructor(
    interactor: LifePayReplenishInteractor
) : BasePresenter<LifePayReplenishState, LifePayReplenishView, LifePayReplenishInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The interactor stores the result in the state, so only errors need handling here; they
        // are logged, and the driver data stays unset.
        disposeOnDestroy(interactor.getDriverInfo().subscribeBy(onError = LogUtils::error))

        mapStateToRender(LifePayReplenishState::account, viewState::renderAccount)
        mapStateToRender(LifePayReplenishState::isReplenishEnabled, viewState::renderButtonReplenish)
    }

    fun onReplenishSumChanged(sum: Float) {
        interactor.setReplenishSum(sum)
    }

    /**
     * Without the driver data the description is left empty.
     */
    fun onButtonReplenishClick() {
        // The state is read at click time, so the sum passed on is the last one set through
        // onReplenishSumChanged.
        val state = interactor.getState()
        viewState.showLifePayApplication(state.driverInfo ?: DriverInfo("", ""), state.replenishSum)
    }
}
