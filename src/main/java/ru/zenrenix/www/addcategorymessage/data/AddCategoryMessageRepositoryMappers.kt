/*
 * Maps a stored driver entity to the domain Driver, keeping only id and name.
 */
package ru.zenrenix.www.addcategorymessage.data

import ru.zenrenix.www.addcategorymessage.domain.Driver
import ru.zenrenix.www.core.data.database.entity.DriverEntity

fun DriverEntity.toDriver(): Driver {
    return Driver(
        id = id,
        name = name
    )
}
