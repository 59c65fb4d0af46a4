/*
 * Provides the chat opponent by reading ARGUMENT_OPPONENT from the hosting activity's intent.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import android.app.Activity
import dagger.Module
import dagger.Provides

private const val CHAT_ACTIVITY_ARGUMENT_EXCEPTION = "CHAT_ACTIVITY_ARGUMENT_EXCEPTION"

@Module
interface ChatPresentationModule {

    companion object {

        @Provides
        fun provideParcelableChatOpponent(activity: Activity) =
            activity.intent.extras?.getParcelable<ParcelableChatOpponent>("ARGUMENT_OPPONENT")
                ?: throw IllegalArgumentException(CHAT_ACTIVITY_ARGUMENT_EXCEPTION)
    }
}
