/*
 * Adapts two network components to the car-attribute source interface without adding logic.
 * Attribute sends and car-id observation go through CarAttributesNetwork, while the active poll
 * comes from ActivePollNetworkSource. Each method returns or forwards the delegate's result
 * directly.
 */
package ru.zenrenix.www.carattribute.data.networksource

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.activepoll.data.networksource.ActivePollNetworkSource
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork

class CarAttributesNetworkSourceImpl @Inject constructor(
    private val carAttributesNetwork: CarAttributesNetwork,
    private val activePollNetwork: ActivePollNetworkSource,
) : CarAttributesNetworkSource {
    override fun sendCarAttributes(carAttributes: GlobalAttributes) {
        carAttributesNetwork.sendChangedAttributes(carAttributes)
    }

    override fun getActivePollObservable(): Observable<ActivePoll> {
        return activePollNetwork.getActivePoll()
    }

    override fun getCarIdObservable(): Observable<Int> {
        return carAttributesNetwork.observeCarId()
    }
}
