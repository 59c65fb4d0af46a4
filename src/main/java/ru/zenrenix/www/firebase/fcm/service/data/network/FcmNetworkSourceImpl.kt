/*
 * Wraps the JSON string in an OkHttp RequestBody with the UTF-8 JSON media type and passes it,
 * with the device id, to FcmNetworkApi. The request is made only when the returned Completable is
 * subscribed.
 */
package ru.zenrenix.www.firebase.fcm.service.data.network

import io.reactivex.Completable
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody

private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"

class FcmNetworkSourceImpl @Inject constructor(
    private val api: FcmNetworkApi
) : FcmNetworkSource {

    override fun sendToken(deviceId: String, rawData: String): Completable =
        api.sendToken(deviceId, RequestBody.create(MediaType.get(JSON_MEDIA_TYPE), rawData))
}
