/*
 * Dagger binding: requests for PermissionLocationRepository get PermissionLocationRepositoryImpl.
 */
package ru.zenrenix.www.onboard.permissionlocation.data

import dagger.Binds
import dagger.Module

@Module
interface PermissionLocationRepositoryModule {

    @Binds
    fun bindPermissionLocationRepository(repository: PermissionLocationRepositoryImpl): PermissionLocationRepository
}
