/*
 * Flags, unflags and checks the caller's flag on one message, using POST, DELETE and GET on the
 * same api/v3/messages/{messageId}/flag path.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val FLAG = "api/v3/messages/{messageId}/flag"

interface MessageApi {
    @POST(FLAG)
    fun flagMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    @DELETE(FLAG)
    fun unflagMessage(@Path("messageId") messageId: String): Single<MessageQueryDto>

    /** {"result": true} when the caller has flagged the message. */
    @GET(FLAG)
    fun isFlaggedByMe(@Path("messageId") messageId: String): Single<JsonObject>
}
