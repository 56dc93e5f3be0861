/*
 * Declares the session calls, login and token renewal. Both post a JSON body and return the raw
 * JSON reply.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionApi {
    @POST("api/v3/sessions")
    fun login(@Body body: JsonObject): Single<JsonObject>

    @POST("api/v3/sessions/renew")
    fun renew(@Body body: JsonObject): Single<JsonObject>
}
