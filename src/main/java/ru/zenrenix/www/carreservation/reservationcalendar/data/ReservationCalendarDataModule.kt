/*
 * Dagger module so that injecting ReservationCalendarRepository yields the
 * ReservationCalendarRepositoryImpl binding.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.data

import dagger.Binds
import dagger.Module

/**
 * Binds the repository interface to its implementation for injection.
 */
@Module
interface ReservationCalendarDataModule {

    @Binds
    fun bindReservationCalendarRepository(reservationCalendarRepository: ReservationCalendarRepositoryImpl): ReservationCalendarRepository
}
