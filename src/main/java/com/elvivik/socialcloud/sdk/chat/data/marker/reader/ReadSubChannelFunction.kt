/*
 * Wraps a ReadSubChannelRequest as an RxJava Function that, given a MessageReaderApi, hands the
 * whole request to readSubChannel and returns its SubChannelMarkingDto Single.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class ReadSubChannelFunction(
    private val request: ReadSubChannelRequest,
) : Function<MessageReaderApi, SingleSource<out SubChannelMarkingDto>> {
    override fun apply(t: MessageReaderApi): SingleSource<out SubChannelMarkingDto> {
        return t.readSubChannel(request)
    }
}
