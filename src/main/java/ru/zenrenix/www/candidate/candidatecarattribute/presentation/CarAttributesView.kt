/*
 * Declares the commands the presenter sends to the car attributes screen. The annotations choose
 * how each command is kept for views that attach later.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CarAttributesState
import ru.zenrenix.www.candidate.candidatecarattribute.domain.Router
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface CarAttributesView : BaseView<CarAttributesState> {
    /**
     * Only the latest list is kept and replayed to a re-attached view.
     */
    @AddToEndSingle
    fun renderAttributeList(attributeList: List<BaseListItem>)

    /**
     * Delivered once and then dropped, so navigation does not repeat when a view re-attaches.
     */
    @OneExecution
    fun routeToNextStep(router: Router)
}
