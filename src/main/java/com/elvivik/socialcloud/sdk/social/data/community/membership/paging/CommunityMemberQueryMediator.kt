/*
 * Paging remote mediator that pulls community members from the server into the local table, where
 * the paging source reads them. It keeps the server's next-page token between calls. Refresh
 * starts from the first page, append continues from the saved token, and prepend never fetches.
 * Each page goes through the query or search endpoint, then through the persister.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRemoteDataStore
import com.syvavia.ekosdk.internal.data.model.EkoCommunityMember
import kotlinx.coroutines.rx3.await

/** Fetches the server's pages (limit + token) into the local member table. */
open class CommunityMemberQueryMediator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val memberships: List<AmityCommunityMembership>?,
    private val sortBy: AmityCommunityMembershipSortOption,
    private val keyword: String? = null
) : RemoteMediator<Int, EkoCommunityMember>() {
    /**
     * Next-page token; null both before the first load and after the last page.
     */
    private var next: String? = null

    override suspend fun load(loadType: LoadType, state: PagingState<Int, EkoCommunityMember>): MediatorResult = try {
        // && binds tighter than ||, so PREPEND always ends at once, APPEND ends when no token is
        // left, and REFRESH always fetches.
        if (loadType == LoadType.PREPEND || loadType == LoadType.APPEND && next == null) MediatorResult.Success(true) else {
            val store = CommunityMembershipRemoteDataStore()
            // REFRESH sends no token even when one is saved, so it restarts at the first page;
            // page size comes from the paging config.
            val options = QueryOptionsRequestParams(limit = state.config.pageSize, token = next.takeIf { loadType == LoadType.APPEND })
            // A null membership list stays null instead of becoming an empty list.
            val keys = memberships?.map { it.apiKey }
            // keyword picks the endpoint: null queries, and any other value searches.
            val dto = (if (keyword == null) store.queryCommunityUsers(communityId, keys, roles, sortBy.apiKey, options)
            else store.searchCommunityUsers(communityId, keyword, keys, roles, sortBy.apiKey, options)).await()
            // Stored before persisting; the next APPEND uses it.
            next = dto.next
            CommunityMembershipQueryPersister().persist(dto).await()
            // Pagination ends when the server returns no next token, e.g. on a short final page.
            MediatorResult.Success(next == null)
        }
    } catch (e: Exception) {
        // A failure in the network call or in persisting becomes an Error result instead of being
        // thrown to the pager.
        MediatorResult.Error(e)
    }
}
