/*
 * Network side of the car-attribute feature: sends changed attributes and supplies the active poll
 * and car id streams.
 */
package ru.zenrenix.www.carattribute.data.networksource

import io.reactivex.Observable
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes
import ru.zenrenix.www.activepoll.domain.ActivePoll

interface CarAttributesNetworkSource {

    fun sendCarAttributes(carAttributes: GlobalAttributes)

    fun getActivePollObservable(): Observable<ActivePoll>
    fun getCarIdObservable(): Observable<Int>
}
