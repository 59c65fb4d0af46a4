/*
 * Exposes the car's attributes from the shared AttributesStorage instance, gated by the car id
 * that the network source reports, and passes through the active poll. Edited values are written
 * back into the same storage objects. On send, the storage is updated and its subject refreshed
 * before the network call goes out.
 */
package ru.zenrenix.www.carattribute.data

import io.reactivex.Observable
import java.util.Optional
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.Storage.Attributes.Attributes
import ru.zenrenix.www.Storage.Attributes.AttributesStorage
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.carattribute.data.networksource.CarAttributesNetworkSource
import ru.zenrenix.www.carattribute.domain.CarAttribute
import javax.inject.Inject

class CarAttributesRepositoryImpl @Inject constructor(
    private val networkSource: CarAttributesNetworkSource,
) : CarAttributesRepository {

    private val attributesStorage = AttributesStorage.getInstance()

    override fun getCarAttributes(): Observable<Optional<Attributes>> {
        // combineLatest waits until both streams have emitted once, then recombines on every later
        // emission from either; a car id of zero or below yields an empty Optional.
        return Observable.combineLatest(
            attributesStorage.carAttributesSubject,
            networkSource.getCarIdObservable(),
        ) { attributes, carId ->
            if (carId > 0) {
                Optional.of(attributes)
            } else Optional.empty()
        }
    }

    override fun getActivePoll(): Observable<Optional<ActivePoll>> {
        return networkSource.getActivePollObservable().map { Optional.of(it) }
    }

    override fun resetPreferences(value: Boolean) {
        Preferences.setIsShowingCarAttributes(value)
    }

    /**
     * Mutates the stored attribute in place and writes it back; unlike sendAttributes, it does not
     * call updateCarAttributesSubject.
     */
    override fun saveAttributeValue(id: Int, attributeValue: String) {
        attributesStorage.getAttributeById(id)
            .apply { curValue = attributeValue }
            .also { attributesStorage.setDriverAttribute(it) }
    }

    override fun sendAttributes(attributes: List<CarAttribute>) {
        val globalAttributes = GlobalAttributes().apply {
            addAll(attributes.map { it.toGlobalAttribute() })
        }

        // The map result is discarded; the loop only copies each currentValue into storage so the
        // subject refresh below sees the new values.
        attributes.map {
            attributesStorage.getAttributeById(it.id)
                .apply { curValue = it.currentValue }
                .also { attr -> attributesStorage.setDriverAttribute(attr) }
        }

        attributesStorage.updateCarAttributesSubject()
        networkSource.sendCarAttributes(globalAttributes)
    }
}
