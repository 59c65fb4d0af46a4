/*
 * Domain model for the route point picker, seeded with the injected route points as its initial
 * state.
 */
package ru.zenrenix.www.map.routepointpicker.domain

import javax.inject.Inject

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.map.core.domain.RoutePoint

/**
 * The injected list becomes the only field of the starting RoutePointPickerState, passed to
 * BaseModel with the schedulers. The class declares no members of its own for
 * RoutePointPickerInteractor.
 */
class RoutePointPickerModel @Inject constructor(
    routePoints: List<@JvmSuppressWildcards RoutePoint>,
    schedulers: RxSchedulers
) : BaseModel<RoutePointPickerState>(
    RoutePointPickerState(
        routePoints = routePoints
    ),
    schedulers
), RoutePointPickerInteractor
