/*
 * Contract for sending the push token to the server and storing it locally.
 */
package ru.zenrenix.www.firebase.fcm.service.data

import io.reactivex.Completable
import org.json.JSONException

interface FcmRepository {

    @Throws(JSONException::class)
    fun sendToken(token: String): Completable

    fun saveToken(token: String): Completable
}
