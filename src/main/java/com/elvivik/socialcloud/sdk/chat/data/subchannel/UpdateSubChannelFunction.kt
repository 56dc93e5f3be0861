/*
 * Keeps a sub-channel id and update request as an RxJava Function for Single.flatMap; apply sends
 * both to updateSubChannel on the SubChannelApi it receives and returns the reply as a
 * SubChannelListDto.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UpdateSubChannelFunction(
    private val subChannelId: String,
    private val request: SubChannelUpdateRequest
) : Function<SubChannelApi, SingleSource<out SubChannelListDto>> {
    override fun apply(it: SubChannelApi): SingleSource<out SubChannelListDto> {
        return it.updateSubChannel(subChannelId, request)
    }
}
