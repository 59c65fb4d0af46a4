/*
 * Dagger module that supplies PermissionNotificationRepositoryImpl wherever
 * PermissionNotificationRepository is injected.
 */
package ru.zenrenix.www.onboard.permissionnotification.data

import dagger.Binds
import dagger.Module

@Module
interface PermissionNotificationRepositoryModule {

    @Binds
    fun bindPermissionNotificationRepository(repository: PermissionNotificationRepositoryImpl): PermissionNotificationRepository
}
