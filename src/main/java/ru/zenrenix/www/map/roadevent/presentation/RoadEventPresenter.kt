/*
 * Turns the road event form's clicks and edits into interactor calls, and renders the interactor's
 * state back onto the view. When the first view attaches, it starts loading event types and keeps
 * the number, string and comment streams subscribed. It then binds slices of the state to render
 * calls. Each handler below only forwards an id and a value to the interactor or opens a picker,
 * and the state those calls change comes back through the bindings. Picker results return through
 * onDatePicked, onTimePicked and onListItemPicked.
 */
package ru.zenrenix.www.map.roadevent.presentation

import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeItem
import ru.zenrenix.www.core.presentation.attributes.DateAttributeItem
import ru.zenrenix.www.core.presentation.attributes.EnumAttributeItem
import ru.zenrenix.www.core.presentation.attributes.NumberAttributeItem
import ru.zenrenix.www.core.presentation.attributes.NumberListAttributeItem
import ru.zenrenix.www.core.presentation.attributes.StringAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toBooleanAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toDateAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toEnumAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toNumberAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toNumberListAttributeItem
import ru.zenrenix.www.core.presentation.attributes.toStringAttributeItem
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.map.roadevent.domain.RoadEventInteractor
import ru.zenrenix.www.map.roadevent.domain.RoadEventState
import ru.zenrenix.www.map.roadevent.presentation.adapter.RoadEventTypeItem

/**
 * Picks the list item for an attribute by its type. Date and date-with-time share one date item,
 * whose isDateTime flag later decides whether a time picker follows. The when is used as an
 * expression with no else branch, so a new AttributeType subtype will not compile until it is
 * mapped here.
 */
private fun Attribute.toAttributeItem(): BaseListItem =
    when (type) {
        is AttributeType.BooleanAttributeType -> toBooleanAttributeItem()
        is AttributeType.NumberAttributeType -> toNumberAttributeItem()
        is AttributeType.NumberListAttributeType -> toNumberListAttributeItem()
        is AttributeType.StringAttributeType -> toStringAttributeItem()
        is AttributeType.EnumAttributeType -> toEnumAttributeItem()
        is AttributeType.DateAttributeType, is AttributeType.DateTimeAttributeType -> toDateAttributeItem()
    }

@InjectViewState
internal class RoadEventPresenter @Inject constructor(
    interactor: RoadEventInteractor
) : BasePresenter<RoadEventState, RoadEventView, RoadEventInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The three observe streams have empty success handlers: they are subscribed only so that
        // the interactor's work on them runs while the presenter lives.
        disposeOnDestroy(
            interactor.getRoadEventTypes().subscribe(
                {
                    // A load that succeeds but brings no types gets the same message as a failed
                    // load.
                    if (interactor.getState().roadEventTypes.isEmpty()) {
                        viewState.showMessageNoRoadEventTypes()
                    }
                },
                {
                    LogUtils.error(it)
                    viewState.showMessageNoRoadEventTypes()
                }
            ),
            interactor.observeNumberAttribute().subscribe({}, LogUtils::error),
            interactor.observeStringAttribute().subscribe({}, LogUtils::error),
            interactor.observeComment().subscribe({}, LogUtils::error)
        )

        // An item is selected when its id equals the current type's id. With no current type the
        // id is null and no item is selected. Example: types 1 and 2 with type 2 current render as
        // unselected 1 and selected 2.
        mapStateToRender({ it.roadEventTypes to it.currentRoadEventType?.id }) { (roadEventTypes, currentId) ->
            viewState.renderRoadEventTypes(roadEventTypes.map { RoadEventTypeItem(it.id, it.name, it.id == currentId) })
        }
        // With no current type the attribute list renders empty.
        mapStateToRender({ it.currentRoadEventType?.attributes.orEmpty() }) { attributes ->
            viewState.renderRoadEventAttributes(attributes.map { it.toAttributeItem() })
        }
        mapStateToRender(RoadEventState::isLoading, viewState::renderProgressBarVisibility)
        // Create stays disabled while loading, while the form is invalid, and until a type is
        // chosen.
        mapStateToRender({ !it.isLoading && it.isValid && it.currentRoadEventType != null }, viewState::renderButtonCreateEnabled)
    }

    fun onRoadEventTypeClick(typeId: Long) {
        interactor.setCurrentRoadEventType(typeId)
    }

    fun onBooleanAttributeChecked(item: BooleanAttributeItem, isChecked: Boolean) {
        interactor.setBooleanAttribute(item.id, isChecked)
    }

    fun onNumberAttributePlus(item: NumberAttributeItem, value: Float) {
        interactor.plusNumberAttribute(item.id, value)
    }

    fun onNumberAttributeMinus(item: NumberAttributeItem, value: Float) {
        interactor.minusNumberAttribute(item.id, value)
    }

    fun onNumberAttributeChanged(item: NumberAttributeItem, value: Float?, isValid: Boolean) {
        interactor.setNumberAttribute(item.id, value, isValid)
    }

    fun onStringAttributeChanged(item: StringAttributeItem, value: String) {
        interactor.setStringAttribute(item.id, value)
    }

    fun onDateAttributeClick(item: DateAttributeItem) {
        viewState.showDatePickerDialog(item)
    }

    /**
     * A date with time asks for the time next, keeping the time it had.
     */
    fun onDatePicked(item: DateAttributeItem, date: LocalDate) {
        if (item.isDateTime) {
            // The picked day is joined to the item's current time, so a value at 14:30 moved to
            // another day still shows 14:30 in the time picker.
            viewState.showTimePickerDialog(item.id, date.atTime(item.value.toLocalTime()))
        } else {
            // A plain date is stored as that day at midnight.
            interactor.setDateAttribute(item.id, date.atStartOfDay())
        }
    }

    fun onTimePicked(itemId: Long, dateTime: LocalDateTime) {
        interactor.setDateAttribute(itemId, dateTime)
    }

    fun onEnumAttributeClick(item: EnumAttributeItem) {
        viewState.showListItemPickerDialog(item.id, item.name, item.list, item.index)
    }

    fun onNumberListAttributeClick(item: NumberListAttributeItem) {
        // The picker shows the numbers as text and preselects the position of the current value. A
        // value not in the list gives indexOf's -1.
        viewState.showListItemPickerDialog(item.id, item.name, item.list.map { it.toString() }, item.list.indexOf(item.value))
    }

    /**
     * A negative index means the picker was cancelled.
     */
    fun onListItemPicked(itemId: Long, index: Int) {
        if (index >= 0) {
            interactor.setListAttribute(itemId, index)
        }
    }

    fun onCommentChanged(comment: String) {
        interactor.setComment(comment)
    }

    fun onButtonCreateClick() {
        // The button is disabled at once so another tap can't start a second create while this one
        // runs. Success closes the screen, and only an error enables the button again.
        viewState.renderButtonCreateEnabled(false)
        disposeOnDestroy(
            interactor.createRoadEvent().subscribe({ viewState.closeFragment() }, {
                LogUtils.error(it)
                viewState.renderButtonCreateEnabled(true)
            })
        )
    }
}
