package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.*
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val U = "api/v3/communities/{id}/users"

interface CommunityMembershipApi {
    @POST(U) fun addCommunityUsers(@Path("id") communityId: String, @Body request: CommunityAddUsersRequest): Single<CommunityListQueryDto>
    @HTTP(method = "DELETE", path = U, hasBody = true)
    fun deleteCommunityUsers(@Path("id") communityId: String, @Body request: CommunityRemoveUsersRequest): Single<CommunityListQueryDto>
    @POST("$U/roles") fun addCommunityRoles(@Path("id") communityId: String, @Body request: CommunityAddRolesRequest): Single<CommunityListQueryDto>
    @HTTP(method = "DELETE", path = "$U/roles", hasBody = true)
    fun deleteCommunityRoles(@Path("id") communityId: String, @Body request: CommunityRemoveRolesRequest): Single<CommunityListQueryDto>
    @PUT("$U/ban") fun banCommunityUsers(@Path("id") communityId: String, @Body request: CommunityBanUsersRequest): Single<CommunityListQueryDto>
    @PUT("$U/unban") fun unbanCommunityUsers(@Path("id") communityId: String, @Body request: CommunityUnBanUsersRequest): Single<CommunityListQueryDto>

    @GET(U) fun queryCommunityUsers(
        @Path("id") communityId: String, @Query("keyword") keyword: String? = null, @Query("roles") roles: List<String>?,
        @Query("memberships") memberships: List<String>?, @Query("sortBy") sortBy: String?, @Query("limit") limit: Int?, @Query("token") token: String?
    ): Single<CommunityListQueryDto>
}
