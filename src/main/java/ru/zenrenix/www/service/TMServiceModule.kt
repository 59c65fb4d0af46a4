/*
 * Declares the DI bindings the service injects. It has one qualifier annotation per controller,
 * and one @Binds method per qualifier that maps a concrete controller class to ServiceController
 * under it, so eleven fields of one interface type can be told apart. A companion @Provides
 * exposes the Service as a Context for anything in the graph that asks for one.
 */
package ru.zenrenix.www.service

import android.app.Service
import android.content.Context

import dagger.Binds
import dagger.Provides

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import ru.zenrenix.www.chat.controller.ChatController
import ru.zenrenix.www.core.presentation.controller.ServiceController
import ru.zenrenix.www.core.presentation.controller.attribute.AttributeController
import ru.zenrenix.www.core.presentation.controller.candidate.CandidateController
import ru.zenrenix.www.core.presentation.controller.carattributes.CarAttributesController
import ru.zenrenix.www.core.presentation.controller.polls.PollsController
import ru.zenrenix.www.core.presentation.controller.sound.SoundController
import ru.zenrenix.www.core.presentation.controller.templatemessage.TemplateMessagesController
import ru.zenrenix.www.location.controller.LocationController
import ru.zenrenix.www.news.controller.NewsController
import ru.zenrenix.www.photoinspection.controller.PhotoInspectionController
import ru.zenrenix.www.systemmessage.controller.SystemMessageController

@dagger.Module
interface TMServiceModule {

    /**
     * BINARY retention keeps the annotation in class files without exposing it to runtime
     * reflection, which is all the DI framework needs to match qualifiers.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class ChatControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class SystemMessageControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class NewsControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class TemplateMessagesControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class CarAttributesControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class PollsControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LocationControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class SoundControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class AttributeControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class CandidateControllerType
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class PhotoInspectionControllerType

    companion object {
        /**
         * Returns the Service bound in the graph as a Context; no new object is made, so every
         * Context injected through this module is that service.
         */
        @Provides fun provideContext(service: Service) : Context {
            return service
        }
    }

    /**
     * Each binding aliases a concrete controller to ServiceController under one qualifier; the
     * concrete class must itself be obtainable from the graph, and a second binding under the same
     * qualifier would be a duplicate-binding error.
     */
    @ChatControllerType
    @Binds fun bindChatController(chatController: ChatController): ServiceController

    @SystemMessageControllerType
    @Binds fun bindSystemMessageController(systemMessageController: SystemMessageController): ServiceController

    @NewsControllerType
    @Binds fun bindNewsController(newsController: NewsController): ServiceController

    @TemplateMessagesControllerType
    @Binds fun bindTemplateMessagesController(templateMessagesController: TemplateMessagesController): ServiceController

    @CarAttributesControllerType
    @Binds fun bindCarAttributesController(carAttributesController: CarAttributesController): ServiceController

    @PollsControllerType
    @Binds fun bindPollsControllerType(pollsController: PollsController): ServiceController

    @LocationControllerType
    @Binds fun bindLocationController(locationController: LocationController): ServiceController

    @SoundControllerType
    @Binds fun bindSoundController(soundController: SoundController): ServiceController

    @AttributeControllerType
    @Binds fun bindAttributeController(attributeController: AttributeController): ServiceController

    /**
     * TMService injects this one through Lazy, so the CandidateController is built only when get()
     * is first called.
     */
    @CandidateControllerType
    @Binds fun bindCandidateController(candidateController: CandidateController): ServiceController

    @PhotoInspectionControllerType
    @Binds fun bindPhotoInspectionController(photoInspectionController: PhotoInspectionController): ServiceController
}
