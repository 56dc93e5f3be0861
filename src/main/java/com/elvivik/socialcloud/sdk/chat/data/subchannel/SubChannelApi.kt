/*
 * Declares create, get, update, delete and query calls for sub-channels. The single-item calls
 * reply with a SubChannelListDto. querySubChannels pages with limit and token and replies with a
 * SubChannelQueryDto.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest
import io.reactivex.rxjava3.core.Single

interface SubChannelApi {
    fun createSubChannel(request: SubChannelCreateRequest): Single<SubChannelListDto>

    fun getSubChannel(subChannelId: String): Single<SubChannelListDto>

    fun updateSubChannel(subChannelId: String, request: SubChannelUpdateRequest): Single<SubChannelListDto>

    /**
     * hardDelete has no default, so every caller must choose it.
     */
    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Single<SubChannelListDto>

    /**
     * excludeMainSubChannel is required, while isDeleted, limit and token may be null.
     */
    fun querySubChannels(
        channelId: String, isDeleted: Boolean?, excludeMainSubChannel: Boolean, limit: Int?, token: String?
    ): Single<SubChannelQueryDto>
}
