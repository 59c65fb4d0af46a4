/*
 * Declares nothing beyond BaseView, whose setState the view state forwards.
 */
package ru.zenrenix.www.onboard.driverwelcome.presentation

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.driverwelcome.domain.DriverWelcomeState

interface DriverWelcomeView : BaseView<DriverWelcomeState> {
}
