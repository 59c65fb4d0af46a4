/*
 * Holds the picker state, seeded with the route points injected under the tmRoutePoints name. It
 * declares no members of its own, so its interactor behaviour comes entirely from BaseModel.
 */
package ru.zenrenix.www.map.tmroutepointpicker.domain

import javax.inject.Inject
import javax.inject.Named

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.map.core.domain.RoutePoint

class TmRoutePointPickerModel @Inject constructor(
    @Named("tmRoutePoints") routePoints: List<RoutePoint>,
    schedulers: RxSchedulers,
) : BaseModel<TmRoutePointPickerState>(TmRoutePointPickerState(routePoints = routePoints), schedulers), TmRoutePointPickerInteractor
