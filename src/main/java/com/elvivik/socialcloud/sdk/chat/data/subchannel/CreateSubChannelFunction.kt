/*
 * Holds a sub-channel create request as an RxJava Function, the shape Single.flatMap takes, and
 * sends it only when apply receives a SubChannelApi instance.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class CreateSubChannelFunction(
    private val request: SubChannelCreateRequest
) : Function<SubChannelApi, SingleSource<out SubChannelListDto>> {
    override fun apply(it: SubChannelApi): SingleSource<out SubChannelListDto> {
        return it.createSubChannel(request)
    }
}
