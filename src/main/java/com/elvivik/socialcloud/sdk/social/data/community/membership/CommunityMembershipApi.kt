/*
 * Retrofit endpoints for a community's users under api/v3/communities/{id}/users. They add and
 * remove members, add and remove roles, ban and unban, and run a paged query. Every call returns
 * the community list payload.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.*
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val USERS = "api/v3/communities/{id}/users"

interface CommunityMembershipApi {
    @POST(USERS) fun addCommunityUsers(@Path("id") communityId: String, @Body request: CommunityAddUsersRequest): Single<CommunityListQueryDto>
    @HTTP(method = "DELETE", path = USERS, hasBody = true)
    fun deleteCommunityUsers(@Path("id") communityId: String, @Body request: CommunityRemoveUsersRequest): Single<CommunityListQueryDto>
    @POST("$USERS/roles") fun addCommunityRoles(@Path("id") communityId: String, @Body request: CommunityAddRolesRequest): Single<CommunityListQueryDto>
    /**
     * Same DELETE-with-body form as member removal, on the roles sub-path.
     */
    @HTTP(method = "DELETE", path = "$USERS/roles", hasBody = true)
    fun deleteCommunityRoles(@Path("id") communityId: String, @Body request: CommunityRemoveRolesRequest): Single<CommunityListQueryDto>
    /**
     * Ban and unban are PUTs on sibling sub-paths, each with its own request type.
     */
    @PUT("$USERS/ban") fun banCommunityUsers(@Path("id") communityId: String, @Body request: CommunityBanUsersRequest): Single<CommunityListQueryDto>
    @PUT("$USERS/unban") fun unbanCommunityUsers(@Path("id") communityId: String, @Body request: CommunityUnBanUsersRequest): Single<CommunityListQueryDto>

    /**
     * roles and memberships become repeated query parameters; keyword defaults to null and is then
     * left out.
     */
    @GET(USERS) fun queryCommunityUsers(
        @Path("id") communityId: String, @Query("keyword") keyword: String? = null, @Query("roles") roles: List<String>?,
        @Query("memberships") memberships: List<String>?, @Query("sortBy") sortBy: String?, @Query("limit") limit: Int?, @Query("token") token: String?
    ): Single<CommunityListQueryDto>
}
