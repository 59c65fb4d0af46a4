/*
 * Contract for reporting whether the taximeter is started and its driver info.
 */
package ru.zenrenix.www.core.presentation.taximeter

interface AppTaximeter {
    fun isStarted(): Boolean

    fun getTaximeterDriverInfo(): AppTaximeterDriverInfo
}
