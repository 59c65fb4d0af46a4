/*
 * A single query, isWritePermissionGranted, that PermissionWriteRepositoryModule binds to
 * PermissionWriteRepositoryImpl.
 */
package ru.zenrenix.www.onboard.permissionwrite.data

interface PermissionWriteRepository {

    fun isWritePermissionGranted(): Boolean
}
