/*
 * Drives the car attribute screen. On first attach it pushes the car's visible attributes into the
 * interactor and renders every interactor state as list rows. Value edits go straight to the
 * interactor. Send waits for saveAttributes to succeed, while back calls closeAttributes at once.
 * Both exits end in close, which routes to any held poll before finishing the activity.
 */
package ru.zenrenix.www.carattribute.presentation

import javax.inject.Inject
import ru.zenrenix.www.carattribute.domain.CarAttribute
import ru.zenrenix.www.carattribute.domain.CarAttributesInteractor
import ru.zenrenix.www.carattribute.domain.CarAttributesState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.misc.Enums

class CarAttributesPresenter @Inject constructor(
    interactor: CarAttributesInteractor
) : BasePresenter<CarAttributesState, CarAttributesView, CarAttributesInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Hidden attributes are neither shown nor sent; no car gives an empty list.
        disposeOnDestroy(
            interactor.observeCarAttributes()
                .subscribe({ attributes ->
                    interactor.setCarAttributes(
                        attributes.map { list -> list.filter { !it.isHidden }.map { it.toCarAttribute() } }
                            .orElse(emptyList())
                    )
                }, LogUtils::error),
            interactor.observeActivePoll()
                .subscribe({ }, LogUtils::error)
        )

        // Each state's attributes become rows through toListItem, and the rows are handed to
        // renderAttributeList.
        mapStateToRender({ state -> state.attributes.map { it.toListItem() } }, viewState::renderAttributeList)
    }

    fun onAttributeValueChanged(id: Int, value: String) {
        interactor.onEditAttribute(id, value)
    }

    fun onSendClick() {
        disposeOnDestroy(
            interactor.saveAttributes()
                .subscribe({ close() }, LogUtils::error)
        )
    }

    fun onBackClick() {
        interactor.closeAttributes()
        close()
    }

    private fun close() {
        // The poll is routed before finishActivity so the next screen is started from this
        // activity first.
        interactor.getState().activePoll?.let { viewState.routeToPoll(it.id to it.pollTypeId) }
        viewState.finishActivity()
    }
}

/**
 * The row kind follows the value type. Bool gives a checkbox, Enum and NumList give a choice list,
 * Date and DateTime give a date row, and every other type falls back to a text row.
 */
private fun CarAttribute.toListItem(): BaseListItem =
    when (Enums.AttrValueTypeEnum.value(valueType)) {
        Enums.AttrValueTypeEnum.Bool -> toAttributeBoolItem()
        Enums.AttrValueTypeEnum.Enum,
        Enums.AttrValueTypeEnum.NumList -> toAttributeEnumItem()
        Enums.AttrValueTypeEnum.Date,
        Enums.AttrValueTypeEnum.DateTime -> toAttributeDateItem()
        else -> toAttributeEditTextItem()
    }
