/*
 * Receives FCM callbacks and hands each one to WorkManager instead of handling it in the service.
 * New tokens go to FcmTokenWorker, and data messages go to FcmMessageWorker. The companion lets
 * other code start a token refresh when a user is logged in and the stored token is missing or
 * stale, using the same enqueue path as new tokens. Only token uploads wait for a network
 * connection; message work runs without constraints.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime

private const val FCM_SERVICE_FETCH_TOKEN_EXCEPTION = "FCM_SERVICE_FETCH_TOKEN_EXCEPTION"

@AndroidEntryPoint
class FcmService : Hilt_FcmService() {
    /**
     * Hilt injects this for the instance methods. The companion functions cannot use it, so they
     * get WorkManager from a Context instead.
     */
    @Inject
    lateinit var workManager: WorkManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        enqueueTokenWorkRequest(this, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        enqueueMessageWorkRequest(message)
    }

    private fun enqueueMessageWorkRequest(message: RemoteMessage) {
        // Only the data map is copied; the RemoteMessage's notification fields do not reach the
        // worker. Copying into a HashMap gives putAll the Map<String, Any> type it expects.
        val inputData = Data.Builder().putAll(HashMap<String, Any>(message.data)).build()
        val workRequest = OneTimeWorkRequestBuilder<FcmMessageWorker>().setInputData(inputData)
            .build()

        workManager.enqueue(workRequest)
    }

    companion object {
        /**
         * The same input key is written by the token enqueue below and read by FcmTokenWorker.
         */
        const val FCM_TOKEN = "FCM_TOKEN"

        fun checkToken(context: Context, appPreference: AppPreference) {
            // Without a saved login, the token is neither fetched nor sent.
            if (appPreference.login.isNullOrBlank()) return

            // The write time is saved as epoch milliseconds and converted here so days can be
            // counted.
            val tokenWriteDate = appPreference.fcmTokenDate.epochMilliToLocalDateTime()
            val isTokenExpired = isTokenExpired(tokenWriteDate)

            if (appPreference.fcmToken.isBlank() || isTokenExpired) {
                // The fetch is asynchronous and the token is enqueued from the completion
                // listener, so checkToken returns before any upload is scheduled.
                FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val token = task.result?.token
                        // A successful task with a null result or a null token enqueues nothing.
                        token?.let { enqueueTokenWorkRequest(context, it) }
                    } else {
                        LogUtils.error(IllegalStateException(FCM_SERVICE_FETCH_TOKEN_EXCEPTION))
                    }
                }
            }
        }

        fun getInstallationId(): String = FirebaseInstanceId.getInstance().id

        private fun isTokenExpired(tokenWriteDate: LocalDateTime): Boolean {
            // Only whole days count. A token written 36 hours ago gives 1 and is kept; one written
            // 48 hours ago gives 2 and is refreshed.
            return ChronoUnit.DAYS.between(tokenWriteDate, LocalDateTime.now()) > 1
        }

        private fun enqueueTokenWorkRequest(context: Context, token: String) {

            val inputData = Data.Builder().putString(FCM_TOKEN, token).build()
            // WorkManager holds the upload until a connected network is available.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = OneTimeWorkRequestBuilder<FcmTokenWorker>().setInputData(inputData)
                .setConstraints(constraints).build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
