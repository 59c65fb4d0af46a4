/*
 * Dagger module whose provider sits in a companion object, so no module instance is needed.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import ru.zenrenix.www.candidate.candidatecarattribute.presentation.CarAttributesFragment
import ru.zenrenix.www.candidate.candidatereferralcode.presentation.CandidateReferralCodeFragment

@Module
interface CandidateWorksheetPresentationModule {

    companion object {

        /**
         * The id of the driver or car a candidate page edits, from its arguments (0: none yet). One
         * provider for all the pages, since they share the fragment component.
         */
        @Provides
        fun provideCandidateItemId(fragment: Fragment): Long =
            fragment.arguments?.let {
                // The driver key is read with the car key's value as default: driver id 5 gives 5
                // even alongside a car id, car id 7 alone gives 7, and no arguments or neither key
                // give 0.
                it.getLong(CandidateReferralCodeFragment.ARGUMENT_DRIVER_ID, it.getLong(CarAttributesFragment.ARGUMENT_CAR_ID))
            } ?: 0L
    }
}
