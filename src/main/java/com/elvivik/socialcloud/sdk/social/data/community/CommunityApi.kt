/*
 * Retrofit endpoints for communities under api/v3/communities: create, update, join, leave,
 * delete, get one, and three listings. Every call except delete returns the community list
 * payload; delete returns a deletion result.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val COMMUNITIES = "api/v3/communities"

interface CommunityApi {
    @POST(COMMUNITIES) fun createCommunity(@Body request: CommunityCreateRequest): Single<CommunityListQueryDto>
    @PUT("$COMMUNITIES/{id}") fun updateCommunity(@Path("id") communityId: String, @Body request: CommunityUpdateRequest): Single<CommunityListQueryDto>
    /**
     * Join and leave act on sub-paths of the same community: POST to join, DELETE to leave.
     */
    @POST("$COMMUNITIES/{id}/join") fun joinCommunity(@Path("id") communityId: String): Single<CommunityListQueryDto>
    @DELETE("$COMMUNITIES/{id}/leave") fun leaveCommunity(@Path("id") communityId: String): Single<CommunityListQueryDto>
    @DELETE("$COMMUNITIES/{id}") fun deleteCommunity(@Path("id") communityId: String): Single<EkoDeletionDto>
    @GET("$COMMUNITIES/{id}") fun getCommunity(@Path("id") communityId: String): Single<CommunityListQueryDto>
    /**
     * Recommended and trending lists page only by limit and token, and a null value is left out of
     * the URL.
     */
    @GET("$COMMUNITIES/recommended") fun getRecommendedCommunities(@Query("limit") limit: Int?, @Query("token") token: String?): Single<CommunityListQueryDto>
    @GET("$COMMUNITIES/trending") fun getTrendingCommunities(@Query("limit") limit: Int?, @Query("token") token: String?): Single<CommunityListQueryDto>

    /**
     * Every filter is optional; Retrofit drops null ones, so an all-null call sends no query
     * string.
     */
    @GET(COMMUNITIES) fun queryCommunities(
        @Query("keyword") keyword: String?, @Query("categoryId") categoryId: String?, @Query("filter") filter: String?,
        @Query("sortBy") sortBy: String?, @Query("isDeleted") isDeleted: Boolean?, @Query("limit") limit: Int?, @Query("token") token: String?
    ): Single<CommunityListQueryDto>
}
