/*
 * Builds a stored sound-rule row from a server rule, putting its id into remoteId.
 */
package ru.zenrenix.www.core.presentation.controller.sound

import ru.zenrenix.www.core.data.database.entity.SoundRuleEntity
import ru.zenrenix.www.core.data.network.sound.SoundRuleResponse

fun SoundRuleResponse.toSoundRuleEntity() = SoundRuleEntity(
    remoteId = id,
    name = name,
    data = data
)
