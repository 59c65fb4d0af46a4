/*
 * Drives the driver-attributes step. It loads the attributes on the first view attach, renders
 * them as switches and passes on any route the state holds. Switch changes go to the interactor
 * one at a time, and the Next button saves them with routeToNext set.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.DriverAttributesInteractor
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.DriverAttributesState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeItem

@InjectViewState
class DriverAttributesPresenter @Inject constructor(
    interactor: DriverAttributesInteractor
) : BasePresenter<DriverAttributesState, DriverAttributesView, DriverAttributesInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        disposeOnDestroy(interactor.getDriverAttributes().subscribeBy(onError = LogUtils::error))

        // Each attribute is mapped to a BooleanAttributeItem before the list is rendered.
        mapStateToRender({ state -> state.attributes.map { it.toAttributeBoolItem() } }, viewState::renderAttributeList)
        mapStateToRender(DriverAttributesState::router, viewState::routeToNextStep)
    }

    fun onSwitchItemClick(item: BooleanAttributeItem, checked: Boolean) {
        // The item id is turned into an Int, and the switch value is sent as the text "true" or
        // "false".
        interactor.onEditAttribute(item.id.toInt(), checked.toString())
    }

    /**
     * Saves the switches and goes on to the next page.
     */
    fun onNextButtonClick() {
        disposeOnDestroy(interactor.saveAttributes(routeToNext = true).subscribeBy(onError = LogUtils::error))
    }
}
