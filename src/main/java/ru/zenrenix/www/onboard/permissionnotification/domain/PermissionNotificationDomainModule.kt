/*
 * Dagger module that supplies PermissionNotificationModel wherever
 * PermissionNotificationInteractor is injected, so presenters depend only on the interface.
 */
package ru.zenrenix.www.onboard.permissionnotification.domain

import dagger.Binds
import dagger.Module

@Module
interface PermissionNotificationDomainModule {

    @Binds
    fun bindPermissionNotificationInteractor(model: PermissionNotificationModel): PermissionNotificationInteractor
}
