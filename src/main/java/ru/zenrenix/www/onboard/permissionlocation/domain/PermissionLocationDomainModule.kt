/*
 * Dagger bindings for the location page: the model serves as its interactor and the presenter as
 * its BasePresenter.
 */
package ru.zenrenix.www.onboard.permissionlocation.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.onboard.permissionlocation.presentation.PermissionLocationPresenter
import ru.zenrenix.www.onboard.permissionlocation.presentation.PermissionLocationView

@Module
interface PermissionLocationDomainModule {

    @Binds
    fun bindPermissionLocationInteractor(model: PermissionLocationModel): PermissionLocationInteractor

    /**
     * Code that knows only the state and view types receives PermissionLocationPresenter.
     */
    @Binds
    fun bindPermissionLocationPresenter(presenter: PermissionLocationPresenter): BasePresenter<PermissionLocationState, PermissionLocationView, *>
}
