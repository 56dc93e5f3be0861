/*
 * Sends message flag calls: each method gets MessageApi from AmityHttpClient and flatMaps into the
 * matching endpoint, so no request is made unless that lookup succeeds, and a lookup error goes to
 * the subscriber.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.flag

import com.elvivik.socialcloud.sdk.chat.data.message.MessageApi
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class MessageFlagRemoteDataStore {
    fun flagMessage(messageId: String): Single<MessageQueryDto> {
        return AmityHttpClient.get(MessageApi::class)
            .flatMap {
                it.flagMessage(messageId)
            }
    }

    fun unflagMessage(messageId: String): Single<MessageQueryDto> {
        return AmityHttpClient.get(MessageApi::class)
            .flatMap {
                it.unflagMessage(messageId)
            }
    }

    /**
     * Returns the raw JsonObject reply rather than a DTO, so callers read its fields themselves.
     */
    fun isFlaggedByMe(messageId: String): Single<JsonObject> {
        return AmityHttpClient.get(MessageApi::class)
            .flatMap {
                it.isFlaggedByMe(messageId)
            }
    }
}
