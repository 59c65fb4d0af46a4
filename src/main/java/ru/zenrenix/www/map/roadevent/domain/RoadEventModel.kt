/*
 * Holds the state of a road-event form and turns user edits into new RoadEventState values through
 * updateState. Checkbox, list and plus/minus edits rewrite the current type's attribute at once.
 * Typed numbers, strings and the comment go into subjects and reach state only through the
 * debounced observe streams, so those streams must be subscribed for such edits to count.
 * getRoadEventTypes must succeed first, because attribute updates and createRoadEvent need a
 * current type.
 */
package ru.zenrenix.www.map.roadevent.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli
import ru.zenrenix.www.map.roadevent.data.RoadEventRepository

/**
 * Latitude and longitude are injected by name and sent unchanged with each created event.
 */
internal class RoadEventModel @Inject constructor(
    schedulers: RxSchedulers,
    @Named("latitude") private val latitude: Double,
    @Named("longitude") private val longitude: Double,
    private val repository: RoadEventRepository
) : BaseModel<RoadEventState>(RoadEventState(), schedulers), RoadEventInteractor {

    /**
     * Publish subjects keep no value, so edits sent before an observe stream is subscribed are
     * dropped.
     */
    private val stringAttributeSubject = PublishSubject.create<StringAttributeHolder>()
    private val numberAttributeSubject = PublishSubject.create<NumberAttributeHolder>()
    private val commentSubject = PublishSubject.create<String>()

    override fun observeNumberAttribute(): Observable<NumberAttributeHolder> {
        // Grouping by attribute id gives each field its own debounce. For example, a valid 12.5
        // for attribute 3 waits 800 ms of quiet on that id alone, while an invalid entry lands
        // after 1 ms.
        return numberAttributeSubject
            .groupBy { numberAttributeHolder -> numberAttributeHolder.attributeId }
            .flatMap { groupedObservable ->
                groupedObservable
                    // valid input is debounced, invalid input passes through almost at once
                    .debounce { numberAttributeHolder ->
                        Observable.empty<Any>()
                            .delay(if (numberAttributeHolder.isValid) 800L else 1L, TimeUnit.MILLISECONDS)
                    }
            }
            .observeOn(schedulers.main())
            .doOnNext { numberAttributeHolder ->
                updateAttributeValue(state, numberAttributeHolder.attributeId) { numberAttributeHolder.value?.toString() ?: "" }
                // isValid follows only the latest number holder emitted, whichever attribute it
                // came from.
                updateState(state.copy(isValid = numberAttributeHolder.isValid))
            }
    }

    override fun observeStringAttribute(): Observable<StringAttributeHolder> {
        // Each string attribute is debounced separately by id, so typing in one field does not
        // hold back another.
        return stringAttributeSubject
            .groupBy { stringAttributeHolder -> stringAttributeHolder.attributeId }
            .flatMap { groupedObservable ->
                groupedObservable
                    .debounce(800, TimeUnit.MILLISECONDS)
            }
            .observeOn(schedulers.main())
            .doOnNext {  stringAttributeHolder ->
                updateAttributeValue(state, stringAttributeHolder.attributeId) { stringAttributeHolder.value }
            }
    }

    override fun observeComment(): Observable<String> {
        // There is one comment stream, and only text left for 800 ms without a newer value is
        // written to state.
        return commentSubject
            .debounce(800, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.main())
            .doOnNext { comment -> updateState(state.copy(comment = comment)) }
    }

    /**
     * On success the loaded list replaces the types and its first entry becomes current, while the
     * comment is kept. The last two positional fields get false and whether the list is non-empty,
     * and an empty list leaves no current type.
     */
    override fun getRoadEventTypes(): Completable {
        return repository
            .getRoadEventTypes()
            .observeOn(schedulers.main())
            .doOnSuccess { roadEventTypes ->
                updateState(
                    state.copy(
                        roadEventTypes,
                        roadEventTypes.firstOrNull(),
                        state.comment,
                        false,
                        roadEventTypes.isNotEmpty()
                    )
                )
            }
            .ignoreElement()
    }

    override fun setCurrentRoadEventType(typeId: Long) {
        // first throws NoSuchElementException when no loaded type has this id.
        updateState(state.copy(currentRoadEventType = state.roadEventTypes.first { it.id == typeId }))
    }

    override fun setBooleanAttribute(attributeId: Long, isChecked: Boolean) {
        updateAttributeValue(state, attributeId) { isChecked.toString() }
    }

    /**
     * The given value is stored as its Float text, so 2.5 becomes "2.5", and isValid is forced to
     * true.
     */
    override fun plusNumberAttribute(attributeId: Long, value: Float) {
        updateAttributeValue(state, attributeId) { value.toString() }
        updateState(state.copy(isValid = true))
    }

    override fun minusNumberAttribute(attributeId: Long, value: Float) {
        updateAttributeValue(state, attributeId) { value.toString() }
        updateState(state.copy(isValid = true))
    }

    override fun setNumberAttribute(attributeId: Long, value: Float?, isValid: Boolean) {
        // Only queues the value, which reaches state after the debounce in observeNumberAttribute;
        // a null value is then stored as an empty string.
        numberAttributeSubject.onNext(
            NumberAttributeHolder(
                attributeId = attributeId,
                value = value,
                isValid = isValid
            )
        )
    }

    override fun setDateAttribute(attributeId: Long, dateTime: LocalDateTime) {
        updateAttributeValue(state, attributeId){ dateTime.toEpochMilli().toString() }
    }

    override fun setListAttribute(attributeId: Long, index: Int) {
        updateAttributeValue(state, attributeId) {
            // Number lists store the chosen number as Float text, so numbers 10 and 20 with index
            // 1 give "20.0". Enums store the index itself, "1". Any other type throws, and an
            // index out of range throws too.
            when (val attributeType = it.type) {
                is AttributeType.NumberListAttributeType -> attributeType.numbers[index].toFloat().toString()
                is AttributeType.EnumAttributeType -> index.toString()
                else -> throw IllegalArgumentException("Unsupported list attribute")
            }
        }
    }

    override fun setStringAttribute(attributeId: Long, value: String) {
        stringAttributeSubject.onNext(
            StringAttributeHolder(
                attributeId = attributeId,
                value = value
            )
        )
    }

    override fun setComment(comment: String) {
        commentSubject.onNext(comment)
    }

    override fun createRoadEvent(): Completable {
        // The 900 ms wait is longer than the 800 ms debounce windows, so edits typed just before
        // are normally in state when it is read on the main thread.
        return Observable
            .empty<Any>()
            .delay(900, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.main())
            .doOnComplete {
                // requireNotNull throws IllegalStateException if no type is current; the current
                // type carries the edited attribute values.
                repository.createRoadEvent(
                    roadEventType = requireNotNull(state.currentRoadEventType),
                    latitude = latitude,
                    longitude = longitude,
                    comment = state.comment
                )
            }
            .ignoreElements()
    }

    private fun updateAttributeValue(
        state: RoadEventState,
        attributeId: Long,
        newValue: (Attribute) -> String
    ) {
        // Only the current type is rebuilt, matched by data-class equality, and an unknown
        // attributeId leaves every attribute as it was.
        val updateRoadEventTypes = state.roadEventTypes
            .map { roadEventType ->
                if (roadEventType == state.currentRoadEventType) {
                    roadEventType.copy(
                        attributes = roadEventType.attributes.map { attribute ->
                            if (attribute.id == attributeId) {
                                attribute.copy(value = newValue(attribute))
                            } else {
                                attribute
                            }
                        }
                    )
                } else {
                    roadEventType
                }
            }

        // The current type is found again by id so that it points at the rebuilt copy.
        val updateCurrentRoadEventType = updateRoadEventTypes
            .first { it.id == requireNotNull(state.currentRoadEventType).id }

        updateState(
            state.copy(
                roadEventTypes = updateRoadEventTypes,
                currentRoadEventType = updateCurrentRoadEventType
            )
        )
    }
}
