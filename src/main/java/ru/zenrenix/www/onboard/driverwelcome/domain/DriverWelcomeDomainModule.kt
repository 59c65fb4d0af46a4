/*
 * Dagger binding: a request for a BasePresenter with the welcome state and view types gets
 * DriverWelcomePresenter, built through its @Inject constructor.
 */
package ru.zenrenix.www.onboard.driverwelcome.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.driverwelcome.presentation.DriverWelcomePresenter
import ru.zenrenix.www.onboard.driverwelcome.presentation.DriverWelcomeView

@Module
interface DriverWelcomeDomainModule {

    @Binds
    fun bindDriverWelcomePresenter(presenter: DriverWelcomePresenter): BasePresenter<DriverWelcomeState, DriverWelcomeView, *>
}
