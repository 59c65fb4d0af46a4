/*
 * Lets classes depend on PhotoInspectionRepository alone while injection supplies
 * PhotoInspectionRepositoryImpl.
 */
package ru.zenrenix.www.photoinspection.screen.data

import dagger.Binds
import dagger.Module

/**
 * Binds the repository interface to its implementation for injection.
 */
@Module
interface PhotoInspectionDataModule {

    @Binds
    fun bindPhotoInspectionRepository(photoInspectionRepository: PhotoInspectionRepositoryImpl): PhotoInspectionRepository
}
