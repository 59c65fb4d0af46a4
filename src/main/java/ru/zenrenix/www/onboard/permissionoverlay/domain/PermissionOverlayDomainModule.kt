/*
 * Dagger module that supplies PermissionOverlayModel wherever PermissionOverlayInteractor is
 * injected.
 */
package ru.zenrenix.www.onboard.permissionoverlay.domain

import dagger.Binds
import dagger.Module

@Module
interface PermissionOverlayDomainModule {

    @Binds
    fun bindPermissionOverlayInteractor(model: PermissionOverlayModel): PermissionOverlayInteractor
}
