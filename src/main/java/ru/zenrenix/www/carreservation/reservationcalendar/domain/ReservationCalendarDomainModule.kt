/*
 * Dagger module so that requests for ReservationCalendarInteractor are answered with the
 * ReservationCalendarModel binding.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.domain

import dagger.Binds
import dagger.Module

/**
 * Binds the interactor interface to the model for injection.
 */
@Module
interface ReservationCalendarDomainModule {

    @Binds
    fun bindReservationCalendarInteractor(reservationCalendarModel: ReservationCalendarModel): ReservationCalendarInteractor
}
