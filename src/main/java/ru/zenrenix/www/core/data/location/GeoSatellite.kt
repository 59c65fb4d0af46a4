package ru.zenrenix.www.core.data.location

/**
 * Спутник: отношение сигнал/шум, угол возвышения и азимут.
 */
data class GeoSatellite(
    val snr: Float,
    val elevation: Float,
    val azimuth: Float
)
