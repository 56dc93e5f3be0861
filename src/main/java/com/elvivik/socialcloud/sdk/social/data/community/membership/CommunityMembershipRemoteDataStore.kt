/*
 * Sends community membership changes and member queries to the server as RxJava Singles. Each
 * method builds a request object or query arguments, gets the CommunityMembershipApi service from
 * AmityHttpClient, and flatMaps into the matching API call. The API call runs only after the
 * service Single emits, and any error from either step ends the returned Single. Each method
 * passes the server's CommunityListQueryDto through unchanged, and no state is kept between calls.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityBanUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUnBanUsersRequest
import io.reactivex.rxjava3.core.Single

class CommunityMembershipRemoteDataStore {

    fun addUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityAddUsersRequest(communityId, userIds)
        // communityId goes to the API twice: once as its own argument and once inside the request
        // body. The add, remove, role and ban methods below all follow this pattern.
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.addCommunityUsers(communityId, request)
        }
    }

    fun removeUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityRemoveUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.deleteCommunityUsers(communityId, request)
        }
    }

    /**
     * Roles and user ids go out together in one request, so a single call carries both lists.
     */
    fun addRoles(communityId: String, roles: List<String>, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityAddRolesRequest(communityId, roles, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.addCommunityRoles(communityId, request)
        }
    }

    fun removeRoles(communityId: String, roles: List<String>, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityRemoveRolesRequest(communityId, roles, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.deleteCommunityRoles(communityId, request)
        }
    }

    fun banUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityBanUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.banCommunityUsers(communityId, request)
        }
    }

    /**
     * This mirrors banUsers. The only difference is the request type and the endpoint called.
     */
    fun unbanUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityUnBanUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.unbanCommunityUsers(communityId, request)
        }
    }

    /**
     * memberships, roles and sortBy default to null, while options is required. It supplies the
     * page size and the paging token.
     */
    fun queryCommunityUsers(
        communityId: String,
        memberships: List<String>? = null,
        roles: List<String>? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            // An empty roles list is turned into null, so roles = [] sends the same as roles =
            // null. memberships is not checked this way, so an empty memberships list is passed on
            // as it is.
            it.queryCommunityUsers(
                communityId = communityId,
                roles = roles?.takeIf { it.isNotEmpty() },
                memberships = memberships,
                sortBy = sortBy,
                limit = options.limit,
                token = options.token
            )
        }
    }

    /**
     * This calls the same queryCommunityUsers endpoint as the method above and only adds keyword.
     * With keyword = null the arguments match queryCommunityUsers exactly.
     */
    fun searchCommunityUsers(
        communityId: String,
        keyword: String? = null,
        memberships: List<String>? = null,
        roles: List<String>? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            // Roles, memberships and paging are handled the same way as in queryCommunityUsers.
            it.queryCommunityUsers(
                communityId = communityId,
                keyword = keyword,
                roles = roles?.takeIf { it.isNotEmpty() },
                memberships = memberships,
                sortBy = sortBy,
                limit = options.limit,
                token = options.token
            )
        }
    }
}
