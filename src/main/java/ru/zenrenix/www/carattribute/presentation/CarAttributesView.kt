/*
 * Calls the presenter makes on the car attribute screen. The strategy annotations decide how
 * CarAttributesView$$State queues each call.
 */
package ru.zenrenix.www.carattribute.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.carattribute.domain.CarAttributesState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface CarAttributesView : BaseView<CarAttributesState> {

    /**
     * After the view is recreated, only the latest list is replayed.
     */
    @AddToEndSingle
    fun renderAttributeList(attributeList: List<BaseListItem>)

    /**
     * Poll id and poll type id of the poll held back while the screen was showing.
     */
    @OneExecution
    fun routeToPoll(poll: Pair<Int, Int>)

    /**
     * Runs once, even if the view is recreated afterwards.
     */
    @OneExecution
    fun finishActivity()
}
