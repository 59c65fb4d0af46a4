/*
 * Declares the road event screen's operations: loading types, choosing one, editing its attributes
 * and comment, and creating the event, with state published through Interactor of RoadEventState.
 * Loading and creation return Completable, so callers learn when they finish or fail. Number,
 * string and comment edits can also be observed as separate streams.
 */
package ru.zenrenix.www.map.roadevent.domain

import io.reactivex.Completable
import io.reactivex.Observable
import java.time.LocalDateTime
import ru.zenrenix.www.core.domain.Interactor

internal interface RoadEventInteractor : Interactor<RoadEventState> {
    fun getRoadEventTypes(): Completable
    fun minusNumberAttribute(attributeId: Long, value: Float)
    fun plusNumberAttribute(attributeId: Long, value: Float)
    fun setBooleanAttribute(attributeId: Long, isChecked: Boolean)
    fun setNumberAttribute(attributeId: Long, value: Float?, isValid: Boolean)
    fun setStringAttribute(attributeId: Long, value: String)
    fun setListAttribute(attributeId: Long, index: Int)
    fun setComment(comment: String)
    fun setCurrentRoadEventType(typeId: Long)
    fun createRoadEvent(): Completable
    fun observeNumberAttribute(): Observable<NumberAttributeHolder>
    fun observeStringAttribute(): Observable<StringAttributeHolder>
    fun observeComment(): Observable<String>
    fun setDateAttribute(attributeId: Long, date: LocalDateTime)
}
