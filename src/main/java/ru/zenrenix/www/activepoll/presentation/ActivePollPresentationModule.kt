/*
 * Supplies the ActivePoll for the poll screen from the activity's launch extras.
 */
package ru.zenrenix.www.activepoll.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides
import ru.zenrenix.www.activepoll.domain.ActivePoll

private const val ACTIVE_POLL_ACTIVITY_ARGUMENT_EXCEPTION = "ACTIVE_POLL_ACTIVITY_ARGUMENT_EXCEPTION"

@Module
interface ActivePollPresentationModule {

    companion object {

        @Provides
        fun provideActivePoll(activity: Activity): ActivePoll {
            // An intent with no extras at all fails injection with
            // ACTIVE_POLL_ACTIVITY_ARGUMENT_EXCEPTION.
            val extras = activity.intent.extras ?: throw IllegalArgumentException(ACTIVE_POLL_ACTIVITY_ARGUMENT_EXCEPTION)
            // A missing key reads as 0 through Bundle.getInt.
            return ActivePoll(
                id = extras.getInt(ActivePollActivity.ARGUMENT_POLL_ID),
                pollTypeId = extras.getInt(ActivePollActivity.ARGUMENT_POLL_TYPE_ID)
            )
        }
    }
}
