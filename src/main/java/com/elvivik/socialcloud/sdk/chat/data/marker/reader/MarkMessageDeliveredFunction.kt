/*
 * Binds a sub-channel id and a delivered request into an RxJava Function that, given a
 * MessageReaderApi, returns the markMessageDelivered Single yielding a SubChannelMarkingDto.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class MarkMessageDeliveredFunction(
    private val subChannelId: String,
    private val request: MarkMessageDeliveredRequest,
) : Function<MessageReaderApi, SingleSource<out SubChannelMarkingDto>> {
    override fun apply(t: MessageReaderApi): SingleSource<out SubChannelMarkingDto> {
        return t.markMessageDelivered(subChannelId, request)
    }
}
