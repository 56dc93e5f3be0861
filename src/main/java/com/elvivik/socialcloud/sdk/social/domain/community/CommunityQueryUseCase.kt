/*
 * Pages a community query from the server as a Flowable of PagingData. The lambda given to
 * TokenPagingSource.pager turns one token and limit into a single remote query, and maps the reply
 * to its communities paired with its next token.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRemoteDataStore
import com.syvavia.ekosdk.internal.paging.TokenPagingSource
import io.reactivex.rxjava3.core.Flowable

class CommunityQueryUseCase {
    /**
     * An empty keyword or category id is sent as null, not as an empty string.
     */
    fun execute(
        keyword: String, categoryId: String, filter: AmityCommunityFilter, sortBy: AmityCommunitySortOption, isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunity>> = TokenPagingSource.pager { token, limit ->
        CommunityRemoteDataStore().queryCommunities(
            keyword.ifEmpty { null }, categoryId.ifEmpty { null }, filter.apiKey, sortBy.apiKey, isDeleted,
            QueryOptionsRequestParams(limit = limit, token = token)
        ).map { it.communities to it.next }
    }
}
