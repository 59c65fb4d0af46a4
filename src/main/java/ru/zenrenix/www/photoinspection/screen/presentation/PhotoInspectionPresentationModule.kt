/*
 * Supplies the isShowWaitPlan flag from the launching intent under the IsShowWaitPlan qualifier,
 * so it is injected apart from other Boolean bindings.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier

@Module
interface PhotoInspectionPresentationModule {

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class IsShowWaitPlan

    companion object {

        @Provides
        @IsShowWaitPlan
        fun provideIsShowWaitPlan(activity: Activity): Boolean {
            // Throws only when extras is null. If extras exist but lack the key, getBoolean
            // returns false.
            return activity.intent.extras?.getBoolean(PhotoInspectionActivity.ARGUMENT_IS_SHOW_WAIT_PLAN)
                ?: throw IllegalArgumentException("PhotoInspectionActivity argument isShowWaitPlan isn't define")
        }
    }
}
