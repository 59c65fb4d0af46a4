/*
 * Domain contract for the template screen: a model that holds TemplateMessagesState, with calls
 * that load, add, edit or delete templates, picked by id, and complete once done.
 */
package ru.zenrenix.www.chat.templatemessages.domain

import io.reactivex.Completable
import ru.zenrenix.www.core.domain.Interactor

interface TemplateMessagesInteractor : Interactor<TemplateMessagesState> {

    /**
     * Loads the templates into the state.
     */
    fun loadTemplates(): Completable

    fun addTemplate(text: String): Completable

    fun editTemplate(id: Long, text: String): Completable

    fun deleteTemplate(id: Long): Completable
}
