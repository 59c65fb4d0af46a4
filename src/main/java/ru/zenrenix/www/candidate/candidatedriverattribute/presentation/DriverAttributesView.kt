/*
 * Commands the presenter sends to the driver-attributes screen.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.candidate.candidatedriverattribute.domain.DriverAttributesState
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.Router
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface DriverAttributesView : BaseView<DriverAttributesState> {

    /**
     * Moxy keeps only the latest list and replays it when a view reattaches.
     */
    @AddToEndSingle
    fun renderAttributeList(attributeList: List<BaseListItem>)

    /**
     * Runs once and is not replayed, so a recreated view does not navigate twice.
     */
    @OneExecution
    fun routeToNextStep(router: Router)

}
