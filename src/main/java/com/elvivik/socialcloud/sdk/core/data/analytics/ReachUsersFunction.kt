/*
 * Picks the endpoint that lists users who saw an item: post reach for POST, and story seen users
 * for every other viewed type.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * limit and token are passed to the API unchanged, including null.
 */
internal class ReachUsersFunction(
    private val viewableItemType: AmityViewedType,
    private val viewableItemId: String,
    private val limit: Int?,
    private val token: String?
) : Function<AnalyticsApi, SingleSource<out EkoUserListDto>> {

    override fun apply(it: AnalyticsApi): SingleSource<out EkoUserListDto> {
        return if (viewableItemType == AmityViewedType.POST) {
            it.queryPostReachUsers(viewableItemId, limit, token)
        } else {
            it.queryStorySeenUsers(viewableItemId, limit, token)
        }
    }
}
