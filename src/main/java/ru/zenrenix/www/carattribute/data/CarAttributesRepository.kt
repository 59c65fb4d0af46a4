/*
 * Data contract behind the car attributes screen. CarAttributesModel reads attributes and polls
 * from it, sends the edited list through sendAttributes and clears the showing flag with
 * resetPreferences(false).
 */
package ru.zenrenix.www.carattribute.data

import io.reactivex.Observable
import java.util.Optional
import ru.zenrenix.www.Storage.Attributes.Attributes
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.carattribute.domain.CarAttribute

interface CarAttributesRepository {

    /**
     * Empty while the driver has no car.
     */
    fun getCarAttributes(): Observable<Optional<Attributes>>

    fun getActivePoll(): Observable<Optional<ActivePoll>>

    /**
     * Sets the flag that the car attributes screen is showing.
     */
    fun resetPreferences(value: Boolean)

    fun saveAttributeValue(id: Int, attributeValue: String)

    fun sendAttributes(attributes: List<CarAttribute>)
}
