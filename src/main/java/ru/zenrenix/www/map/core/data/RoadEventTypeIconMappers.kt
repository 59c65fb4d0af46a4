package ru.zenrenix.www.map.core.data

import ru.zenrenix.www.core.data.network.map.RoadEventTypeIconResponse
import ru.zenrenix.www.map.core.domain.RoadEventTypeIcon

/**
 * Both enums list the same signs under the same names.
 */
fun RoadEventTypeIconResponse.toRoadEventTypeIcon(): RoadEventTypeIcon = RoadEventTypeIcon.valueOf(name)
