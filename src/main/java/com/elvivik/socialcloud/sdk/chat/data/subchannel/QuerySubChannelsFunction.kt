/*
 * Captures a sub-channel query for one channel as an RxJava Function for Single.flatMap; apply
 * runs querySubChannels on the given SubChannelApi with the stored filters.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QuerySubChannelsFunction(
    private val internalChannelId: String,
    private val isDeleted: Boolean?,
    private val excludeMainSubChannel: Boolean,
    private val options: QueryOptionsRequestParams
) : Function<SubChannelApi, SingleSource<out SubChannelQueryDto>> {
    override fun apply(it: SubChannelApi): SingleSource<out SubChannelQueryDto> {
        // isDeleted is passed as is, null included, and limit and token are unpacked from the
        // options into separate arguments.
        return it.querySubChannels(
            internalChannelId,
            isDeleted,
            excludeMainSubChannel,
            options.limit,
            options.token
        )
    }
}
