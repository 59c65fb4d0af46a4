/*
 * Storage contract for chat template messages. It offers a one-shot read of all templates, and
 * add, edit and delete as Completables that only signal completion or error.
 */
package ru.zenrenix.www.chat.templatemessages.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessage

interface TemplateMessagesRepository {

    fun getTemplates(): Single<List<TemplateMessage>>

    fun addTemplate(text: String): Completable

    fun editTemplate(template: TemplateMessage, text: String): Completable

    fun deleteTemplate(template: TemplateMessage): Completable
}
