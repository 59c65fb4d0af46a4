/*
 * Keeps the replenish screen state, starting from the injected account, and changes it only
 * through updateState with copies of the current state.
 */
package ru.zenrenix.www.account.lifepayreplenish.domain

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.lifepayreplenish.data.LifePayReplenishRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class LifePayReplenishModel @Inject constructor(
    schedulers: RxSchedulers,
    account: Account,
    private val repository: LifePayReplenishRepository
) : BaseModel<LifePayReplenishState>(LifePayReplenishState(account), schedulers), LifePayReplenishInteractor {

    /**
     * The state takes the driver data only when the Single succeeds and is subscribed to; an error
     * leaves driverInfo as it was.
     */
    override fun getDriverInfo(): Single<DriverInfo> =
        repository.getDriverInfo()
            .ioToMain()
            .doOnSuccess { driverInfo -> updateState(getState().copy(driverInfo = driverInfo)) }

    override fun setReplenishSum(sum: Float) {
        // The button flag comes from the sum in the same copy: 0 or -5 disables it, while 150.5
        // enables it.
        updateState(getState().copy(replenishSum = sum, isReplenishEnabled = sum > 0f))
    }
}
