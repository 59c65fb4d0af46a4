/*
 * The welcome page presenter adds nothing to BasePresenter and takes DriverWelcomeModel as its
 * interactor, so all its behaviour comes from the base class.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.driverwelcome.domain.DriverWelcomeModel
import ru.zenrenix.www.onboard.driverwelcome.domain.DriverWelcomeState

@InjectViewState
class DriverWelcomePresenter @Inject constructor(
    interactor: DriverWelcomeModel
) : BasePresenter<DriverWelcomeState, DriverWelcomeView, DriverWelcomeModel>(interactor)
