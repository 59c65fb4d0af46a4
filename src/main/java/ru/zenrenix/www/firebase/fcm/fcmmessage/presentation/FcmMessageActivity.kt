/*
 * Shows one push message whose toolbar title, message title, text with links and date all come
 * from the launching intent's extras, using the keys in the companion object. When the launch flag
 * says it was started as a new task, the toolbar loses its navigation icon and a button that opens
 * the app's start screen is shown instead. A new intent sent to a running instance is started as a
 * fresh launch, and the current instance finishes.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.core.presentation.extensions.renderLinks
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.firebase.databinding.ActivityFcmMessageBinding

@AndroidEntryPoint
class FcmMessageActivity : Hilt_FcmMessageActivity(), FcmMessageView {

    /**
     * Each argument below is read from the intent extras, and a missing value throws
     * IllegalArgumentException when it is accessed.
     */
    private val title by unsafeLazy { intent.extras?.getString(ARGUMENT_TITLE) ?: throw IllegalArgumentException("FCM_MESSAGE_ACTIVITY_ARGUMENT_EXCEPTION") }

    private val messageTitle by unsafeLazy { intent.extras?.getString(ARGUMENT_MESSAGE_TITLE) ?: throw IllegalArgumentException("FCM_MESSAGE_ACTIVITY_ARGUMENT_EXCEPTION") }

    private val messageText by unsafeLazy { intent.extras?.getString(ARGUMENT_MESSAGE_TEXT) ?: throw IllegalArgumentException("FCM_MESSAGE_ACTIVITY_ARGUMENT_EXCEPTION") }

    /**
     * The date must arrive as a serialized LocalDateTime; any other type fails the safe cast and
     * throws like a missing value.
     */
    private val messageDate by unsafeLazy { (intent.extras?.getSerializable(ARGUMENT_MESSAGE_DATE) as? LocalDateTime) ?: throw IllegalArgumentException("FCM_MESSAGE_ACTIVITY_ARGUMENT_EXCEPTION") }

    private val isActivityStartedFromNewTask by unsafeLazy { intent.extras?.getBoolean(ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK)
        ?: throw IllegalArgumentException("FCM_MESSAGE_ACTIVITY_ARGUMENT_EXCEPTION") }

    override fun inflateBinding(): ActivityFcmMessageBinding = ActivityFcmMessageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            toolbar.run {
                setTitle(this@FcmMessageActivity.title)
                setNavigationOnClickListener { onBackPressed() }
                // With no navigation icon, the back listener set above has no visible control, and
                // the start-app button shown below takes its place.
                if (isActivityStartedFromNewTask) setNavigationIcon(null)
            }
            textTitle.text = messageTitle
            textMessage.renderLinks(messageText)
            // Formats with dateTimeFormatter, so the date reads as day.month.year followed by
            // 24-hour hours and minutes.
            textDate.text = messageDate.format(dateTimeFormatter)
            buttonStartApp.visibility = if (isActivityStartedFromNewTask) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // router comes from the base class and opens the start screen from this activity.
            buttonStartApp.setThrottleClickListener { router.navigateToStartActivity(this@FcmMessageActivity) }
        }
    }

    /**
     * Re-launches with the new extras rather than updating the views in place, because every
     * argument above is read from the original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        startActivity(intent)
        finish()
    }

    /**
     * Declared below onCreate, but as a property it is set when the activity is constructed, so it
     * is ready before onCreate reads it.
     */
    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

    /**
     * Callers must put every one of these keys into the intent, or the matching property throws
     * when read.
     */
    companion object {
        const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        const val ARGUMENT_MESSAGE_TITLE = "ARGUMENT_MESSAGE_TITLE"
        const val ARGUMENT_MESSAGE_TEXT = "ARGUMENT_MESSAGE_TEXT"
        const val ARGUMENT_MESSAGE_DATE = "ARGUMENT_MESSAGE_DATE"
        const val ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK = "ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK"
    }
}
