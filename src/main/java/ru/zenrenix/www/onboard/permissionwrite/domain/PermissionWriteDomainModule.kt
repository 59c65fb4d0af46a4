/*
 * Dagger module for the write page that binds PermissionWriteModel as its interactor and
 * PermissionWritePresenter as its BasePresenter type.
 */
package ru.zenrenix.www.onboard.permissionwrite.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionwrite.presentation.PermissionWritePresenter
import ru.zenrenix.www.onboard.permissionwrite.presentation.PermissionWriteView

@Module
interface PermissionWriteDomainModule {

    @Binds
    fun bindPermissionWriteInteractor(model: PermissionWriteModel): PermissionWriteInteractor

    /**
     * The star leaves the interactor type open, so a request for this base type receives
     * PermissionWritePresenter.
     */
    @Binds
    fun bindPermissionWritePresenter(presenter: PermissionWritePresenter): BasePresenter<PermissionWriteState, PermissionWriteView, *>
}
