/*
 * Dagger bindings for the driver manual screen: DriverManualModel serves as the interactor, and
 * DriverManualPresenter is supplied wherever a BasePresenter for DriverManualState and
 * DriverManualView is requested.
 */
package ru.zenrenix.www.onboard.drivermanual.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.drivermanual.presentation.DriverManualPresenter
import ru.zenrenix.www.onboard.drivermanual.presentation.DriverManualView

@Module
interface DriverManualDomainModule {

    @Binds
    fun bindDriverManualInteractor(model: DriverManualModel): DriverManualInteractor

    @Binds
    fun bindDriverManualPresenter(presenter: DriverManualPresenter): BasePresenter<DriverManualState, DriverManualView, *>
}
