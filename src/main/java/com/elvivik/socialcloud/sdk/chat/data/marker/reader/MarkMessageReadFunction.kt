/*
 * Binds a sub-channel id and a read request into an RxJava Function that, given a
 * MessageReaderApi, returns the markMessageRead Single of a raw Gson JsonObject.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class MarkMessageReadFunction(
    private val subChannelId: String,
    private val request: MarkMessageReadRequest,
) : Function<MessageReaderApi, SingleSource<out JsonObject>> {
    override fun apply(t: MessageReaderApi): SingleSource<out JsonObject> {
        return t.markMessageRead(subChannelId, request)
    }
}
