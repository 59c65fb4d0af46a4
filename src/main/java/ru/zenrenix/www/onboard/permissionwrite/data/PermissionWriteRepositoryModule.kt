/*
 * Dagger module that supplies PermissionWriteRepositoryImpl wherever PermissionWriteRepository is
 * injected.
 */
package ru.zenrenix.www.onboard.permissionwrite.data

import dagger.Binds
import dagger.Module

@Module
interface PermissionWriteRepositoryModule {

    @Binds
    fun bindPermissionWriteRepository(repository: PermissionWriteRepositoryImpl): PermissionWriteRepository
}
