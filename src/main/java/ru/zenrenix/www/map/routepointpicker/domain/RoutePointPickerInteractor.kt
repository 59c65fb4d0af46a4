package ru.zenrenix.www.map.routepointpicker.domain

import ru.zenrenix.www.core.domain.Interactor

/**
 * The picker only shows its route points, so the state is all there is.
 */
interface RoutePointPickerInteractor : Interactor<RoutePointPickerState>
