/*
 * Lets callers depend on PhotoInspectionInteractor alone while injection supplies
 * PhotoInspectionModel.
 */
package ru.zenrenix.www.photoinspection.screen.domain

import dagger.Binds
import dagger.Module

/**
 * Binds the interactor interface to the model for injection.
 */
@Module
interface PhotoInspectionDomainModule {

    @Binds
    fun bindPhotoInspectionInteractor(photoInspectionModel: PhotoInspectionModel): PhotoInspectionInteractor
}
