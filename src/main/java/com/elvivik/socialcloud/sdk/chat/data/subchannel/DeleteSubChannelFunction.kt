/*
 * Holds a sub-channel id and hard-delete choice as an RxJava Function for Single.flatMap; apply
 * passes both, unchanged, to deleteSubChannel on the SubChannelApi it is given.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteSubChannelFunction(
    private val subChannelId: String,
    private val hardDelete: Boolean
) : Function<SubChannelApi, SingleSource<out SubChannelListDto>> {
    override fun apply(it: SubChannelApi): SingleSource<out SubChannelListDto> {
        return it.deleteSubChannel(subChannelId, hardDelete)
    }
}
