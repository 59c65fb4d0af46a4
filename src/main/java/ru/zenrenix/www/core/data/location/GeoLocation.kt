package ru.zenrenix.www.core.data.location

import java.time.LocalDateTime

/**
 * Гео-локация.
 *
 * @property provider имя провайдера, обеспечившего местоположение.
 * @property latitude широта.
 * @property longitude долгота.
 * @property date дата и время определения местоположения.
 * @property altitude высота.
 * @property accuracy точность.
 * @property speed скорость.
 * @property bearing угол.
 * @property satellites список спутников.
 */
data class GeoLocation(
    val provider: String?,
    val latitude: Double,
    val longitude: Double,
    val date: LocalDateTime,
    val altitude: Double,
    val accuracy: Float,
    val speed: Float,
    val bearing: Float,
    val satellites: List<GeoSatellite>
)
