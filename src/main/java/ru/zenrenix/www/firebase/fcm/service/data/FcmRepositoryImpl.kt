/*
 * Sends the push token to the server as a JSON string along with device and app details, and
 * stores the token and the time it was saved in app preferences.
 */
package ru.zenrenix.www.firebase.fcm.service.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import java.time.LocalDateTime
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import ru.zenrenix.www.core.CoreModule.Companion.AppVersion
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli
import ru.zenrenix.www.firebase.fcm.service.data.network.FcmNetworkSource

class FcmRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @AppVersion private val appVersion: String,
    private val networkSource: FcmNetworkSource,
    private val appPreference: AppPreference
) : FcmRepository {

    /**
     * Builds a JSON body from the device id, token, package name, the fixed platform "android" and
     * the app version, then hands the device id and that JSON string to the network source.
     */
    @Throws(JSONException::class)
    override fun sendToken(token: String): Completable {
        val deviceId = getDeviceId()
        val json = JSONObject().apply {
            put("device_id", getDeviceId())
            put("push_token", token)
            put("app_key", context.packageName)
            put("platform", "android")
            put("release", appVersion)
        }
        val rawData = json.toString()
        return networkSource.sendToken(deviceId, rawData)
    }

    /**
     * The writes are deferred until the Completable is subscribed to, so the token is not stored
     * unless something subscribes.
     */
    override fun saveToken(token: String): Completable = Completable.fromAction {
        appPreference.apply {
            setFcmToken(token)
            // Stores the save moment as epoch milliseconds for later comparisons.
            setFcmTokenDate(LocalDateTime.now().toEpochMilli())
        }
    }

    private fun getDeviceId(): String = appPreference.deviceId
}
