/*
 * Adapts the service-side TaximeterData to AppTaximeter, so core presentation code reads taximeter
 * state and driver identity without touching the service package.
 */
package ru.zenrenix.www

import javax.inject.Inject

import ru.zenrenix.www.core.presentation.taximeter.AppTaximeter
import ru.zenrenix.www.core.presentation.taximeter.AppTaximeterDriverInfo
import ru.zenrenix.www.service.TaximeterData

class AppTaximeterImpl @Inject constructor(
    private val taximeterData: TaximeterData
) : AppTaximeter {

    override fun isStarted(): Boolean {
        return taximeterData.state.isStarted
    }

    override fun getTaximeterDriverInfo(): AppTaximeterDriverInfo {
        // A null drvInfo or field yields empty strings, never null.
        return AppTaximeterDriverInfo(
            taximeterData.drvInfo?.drvCrewCode.orEmpty(),
            taximeterData.drvInfo?.drvName.orEmpty(),
        )
    }
}
