/*
 * An RxJava Function for Single.flatMap that keeps a sub-channel id and, on apply, fetches that
 * sub-channel from the given SubChannelApi.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class FetchSubChannelFunction(
    private val subChannelId: String
) : Function<SubChannelApi, SingleSource<out SubChannelListDto>> {
    override fun apply(it: SubChannelApi): SingleSource<out SubChannelListDto> {
        return it.getSubChannel(subChannelId)
    }
}
