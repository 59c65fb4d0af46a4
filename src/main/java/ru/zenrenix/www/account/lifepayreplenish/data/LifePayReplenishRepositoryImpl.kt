/*
 * Turns the network stream of driver data into a single domain DriverInfo for the replenish
 * screen.
 */
package ru.zenrenix.www.account.lifepayreplenish.data

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoNetwork

/**
 * firstOrError takes only the first item the network stream emits and then ends the subscription;
 * a stream that completes without emitting yields a NoSuchElementException instead.
 */
class LifePayReplenishRepositoryImpl @Inject constructor(
    private val driverInfoNetwork: DriverInfoNetwork
) : LifePayReplenishRepository {

    /**
     * Takes the latest driver data; before any arrives both fields are empty.
     */
    override fun getDriverInfo(): Single<DriverInfo> =
        driverInfoNetwork.observeDriverInfo()
            .firstOrError()
            .map { driverInfo ->
                DriverInfo(
                    driverCrewCode = driverInfo.getOrNull()?.crewCode ?: "",
                    driverName = driverInfo.getOrNull()?.driverName ?: ""
                )
            }
}
