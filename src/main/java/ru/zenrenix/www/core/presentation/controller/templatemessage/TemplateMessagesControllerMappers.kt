/*
 * Builds a database template row from a server response, copying only its text and taking the
 * origin flag and owning user id from the caller.
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage

import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessageResponse

internal fun TemplateMessageResponse.toTemplateMessageEntity(isFromServer: Boolean, userId: Long) =
        TemplateMessageEntity(
                text = this.text,
                isFromServer = isFromServer,
                userId = userId
        )
