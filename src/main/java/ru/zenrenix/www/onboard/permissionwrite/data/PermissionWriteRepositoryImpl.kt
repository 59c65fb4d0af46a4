/*
 * Reports whether write permission is granted by delegating straight to the injected
 * PermissionSource, with no caching or logic of its own.
 */
package ru.zenrenix.www.onboard.permissionwrite.data

import javax.inject.Inject

import ru.zenrenix.www.core.data.permission.PermissionSource

class PermissionWriteRepositoryImpl @Inject constructor(
    private val source: PermissionSource
) : PermissionWriteRepository {

    override fun isWritePermissionGranted(): Boolean {
        return source.isWritePermissionGranted()
    }
}
