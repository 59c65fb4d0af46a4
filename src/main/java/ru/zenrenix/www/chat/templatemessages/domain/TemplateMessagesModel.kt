/*
 * Keeps TemplateMessagesState for the template screen and refreshes it from the repository. Every
 * write runs on the io scheduler and is followed by loadTemplates, which reads the list back,
 * publishes it on the main thread and clears isInProgress. Blank text and unknown or server
 * templates are skipped, and those calls still complete without error.
 */
package ru.zenrenix.www.chat.templatemessages.domain

import io.reactivex.Completable
import javax.inject.Inject
import ru.zenrenix.www.chat.templatemessages.data.TemplateMessagesRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class TemplateMessagesModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: TemplateMessagesRepository
) : BaseModel<TemplateMessagesState>(TemplateMessagesState(), schedulers), TemplateMessagesInteractor {

    override fun loadTemplates(): Completable =
        repository.getTemplates()
            .ioToMain(schedulers)
            .doOnSuccess { templates -> updateState(state.copy(templates = templates, isInProgress = false)) }
            .ignoreElement()

    override fun addTemplate(text: String): Completable =
        if (text.isBlank()) Completable.complete() else repository.addTemplate(text.trim()).subscribeOn(schedulers.io()).andThen(loadTemplates())

    override fun editTemplate(id: Long, text: String): Completable =
        findTemplate(id)?.takeIf { text.isNotBlank() }
            ?.let { repository.editTemplate(it, text.trim()).subscribeOn(schedulers.io()).andThen(loadTemplates()) }
            ?: Completable.complete()

    override fun deleteTemplate(id: Long): Completable =
        findTemplate(id)?.let { repository.deleteTemplate(it).subscribeOn(schedulers.io()).andThen(loadTemplates()) } ?: Completable.complete()

    /**
     * This looks only in the loaded state, so before the first load, or for a server template,
     * nothing is found.
     */
    private fun findTemplate(id: Long) = state.templates.find { it.id == id && !it.isFromServer }
}
