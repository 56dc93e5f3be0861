/*
 * Declares the reading calls for a sub-channel: starting and stopping reading, marking messages
 * delivered or read, and reading by request. markMessageRead replies with raw JSON and the others
 * with a SubChannelMarkingDto.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import io.reactivex.rxjava3.core.Single

interface MessageReaderApi {
    fun startSubChannelReading(subChannelId: String): Single<SubChannelMarkingDto>

    fun stopSubChannelReading(subChannelId: String): Single<SubChannelMarkingDto>

    fun markMessageDelivered(subChannelId: String, request: MarkMessageDeliveredRequest): Single<SubChannelMarkingDto>

    fun markMessageRead(subChannelId: String, request: MarkMessageReadRequest): Single<JsonObject>

    fun readSubChannel(request: ReadSubChannelRequest): Single<SubChannelMarkingDto>
}
