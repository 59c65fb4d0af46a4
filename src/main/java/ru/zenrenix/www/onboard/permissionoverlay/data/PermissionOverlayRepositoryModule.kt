/*
 * Dagger module that supplies PermissionOverlayRepositoryImpl for each PermissionOverlayRepository
 * request.
 */
package ru.zenrenix.www.onboard.permissionoverlay.data

import dagger.Binds
import dagger.Module

@Module
interface PermissionOverlayRepositoryModule {

    @Binds
    fun bindPermissionOverlayRepository(repository: PermissionOverlayRepositoryImpl): PermissionOverlayRepository
}
