/*
 * Retrofit contract for uploading a device's push token. sendToken issues PUT devices/{deviceId}
 * with the given body; the Completable completes on a 2xx reply and signals an error otherwise.
 */
package ru.zenrenix.www.firebase.fcm.service.data.network

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface FcmNetworkApi {

    /**
     * A repeated upload for the same device replaces its token.
     */
    @PUT("devices/{deviceId}")
    fun sendToken(@Path("deviceId") deviceId: String, @Body body: RequestBody): Completable
}
