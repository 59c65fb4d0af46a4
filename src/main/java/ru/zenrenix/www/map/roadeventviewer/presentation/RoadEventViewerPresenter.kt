/*
 * Turns the interactor's road event into view calls. On first attach it starts loading the event.
 * If loading fails, it logs the error and hides the progress bar. It also binds state properties
 * to render methods: the loading flag drives the progress bar, and a present event drives the
 * type, attribute items and comment.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import java.time.LocalDateTime
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventViewerInteractor
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventViewerState
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerItem

/**
 * Flattens an attribute into a list item with one field per value kind. Only the field that
 * matches the attribute's type gets the parsed value; the others keep defaults of "", false, 0F
 * and LocalDateTime.MIN.
 */
internal fun Attribute.toRoadEventViewerAttributeItem(): RoadEventViewerItem {
    val stringValue = if (type is AttributeType.EnumAttributeType || type is AttributeType.StringAttributeType) {
        value
    } else {
        ""
    }

    val booleanValue = if (type is AttributeType.BooleanAttributeType) {
        // toBoolean returns true only for "true" in any letter case; any other text, such as "1",
        // gives false.
        value.toBoolean()
    } else {
        false
    }

    val numberValue = if (type is AttributeType.NumberAttributeType || type is AttributeType.NumberListAttributeType) {
        // Unparsable text falls back to 0F, so "abc" gives 0F and "12.5" gives 12.5F.
        value.toFloatOrNull() ?: 0F
    } else {
        0F
    }

    // The value is read as epoch milliseconds. Unparsable text becomes 0L, which is the epoch
    // start, not LocalDateTime.MIN.
    val dateTimeValue = if (type is AttributeType.DateAttributeType || type is AttributeType.DateTimeAttributeType) {
        (value.toLongOrNull() ?: 0L)
            .epochMilliToLocalDateTime()
    } else {
        LocalDateTime.MIN
    }

    return RoadEventViewerItem(
        id = id,
        type = type,
        name = name,
        stringValue = stringValue,
        booleanValue = booleanValue,
        numberValue = numberValue,
        dateValue = dateTimeValue
    )
}

@InjectViewState
class RoadEventViewerPresenter @Inject constructor(
    interactor: RoadEventViewerInteractor
) : BasePresenter<RoadEventViewerState, RoadEventViewerView, RoadEventViewerInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        disposeOnDestroy(
            interactor.getRoadEvent().subscribe({}, {
                LogUtils.error(it)
                viewState.renderProgressBarVisibility(false)
            })
        )

        mapStateToRender(RoadEventViewerState::isLoading, viewState::renderProgressBarVisibility)
        mapStateToRender(RoadEventViewerState::roadEvent) { roadEvent ->
            roadEvent.ifPresent {
                viewState.renderRoadEventType(it.type)
                viewState.renderRoadEventAttributes(it.attributes.map { attribute -> attribute.toRoadEventViewerAttributeItem() })
                // An empty or whitespace-only comment hides the comment view, but its text is
                // still set.
                viewState.renderRoadEventCommentVisibility(it.comment.isNotBlank())
                viewState.renderRoadEventComment(it.comment)
            }
        }
    }
}
