/*
 * Pairs two boolean flags, isUseAGps and isUseAGpsInTaximeter, in one value.
 */
package ru.zenrenix.www.core.data.network.location

data class AGpsSettingsResponse(val isUseAGps: Boolean, val isUseAGpsInTaximeter: Boolean)
