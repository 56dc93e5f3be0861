/*
 * Wraps a list of message ids as an RxJava Function that, given a MessageMarkerApi, returns its
 * queryMessageMarkers Single for those ids.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.syvavia.ekosdk.internal.api.dto.MessageMarkerQueryDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QueryMessageMarkersFunction(private val messageIds: List<String>) :
    Function<MessageMarkerApi, SingleSource<out MessageMarkerQueryDto>> {
    override fun apply(t: MessageMarkerApi): SingleSource<out MessageMarkerQueryDto> {
        return t.queryMessageMarkers(messageIds)
    }
}
