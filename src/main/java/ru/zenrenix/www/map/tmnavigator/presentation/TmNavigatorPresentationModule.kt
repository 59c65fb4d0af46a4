/*
 * Supplies the isDrawRoute flag, read from the fragment's arguments, to anything injected with
 * Named isDrawRoute.
 */
package ru.zenrenix.www.map.tmnavigator.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface TmNavigatorPresentationModule {

    /**
     * Example: null arguments give false through the elvis, and arguments without the key give
     * false from getBoolean.
     */
    companion object {

        /**
         * Whether the navigator draws the route at once, from the fragment arguments; false when
         * it is not given.
         */
        @Provides
        @Named("isDrawRoute")
        fun provideIsDrawRoute(fragment: Fragment): Boolean =
            fragment.arguments?.getBoolean(TmNavigatorFragment.ARGUMENT_IS_DRAW_ROUTE) ?: false
    }
}
