/*
 * Contract the car attributes screen drives: observe methods stream stored data, and
 * setCarAttributes and onEditAttribute change the CarAttributesState held through Interactor.
 * saveAttributes and closeAttributes both clear the showing flag.
 */
package ru.zenrenix.www.carattribute.domain

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Optional
import ru.zenrenix.www.Storage.Attributes.Attributes
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.core.domain.Interactor

interface CarAttributesInteractor : Interactor<CarAttributesState> {

    /**
     * Stored attributes of the current car; empty when there is no car.
     */
    fun observeCarAttributes(): Observable<Optional<Attributes>>

    fun observeActivePoll(): Observable<Optional<ActivePoll>>

    /**
     * Replaces the whole list in the state; later onEditAttribute calls change entries of this
     * list by id.
     */
    fun setCarAttributes(attributes: List<CarAttribute>)

    /**
     * Value is kept as text, as in CarAttribute.currentValue.
     */
    fun onEditAttribute(id: Int, value: String)

    /**
     * Sends the attributes of the state to the server and clears the showing flag.
     */
    fun saveAttributes(): Completable

    fun closeAttributes()
}
