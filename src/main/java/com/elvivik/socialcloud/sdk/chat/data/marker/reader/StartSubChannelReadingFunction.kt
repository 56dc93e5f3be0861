/*
 * Holds a sub-channel id as an RxJava Function; applying it to a MessageReaderApi calls
 * startSubChannelReading with that id and returns the resulting SubChannelMarkingDto Single.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class StartSubChannelReadingFunction(
    private val subChannelId: String,
) : Function<MessageReaderApi, SingleSource<out SubChannelMarkingDto>> {
    override fun apply(t: MessageReaderApi): SingleSource<out SubChannelMarkingDto> {
        return t.startSubChannelReading(subChannelId)
    }
}
