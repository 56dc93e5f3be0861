/*
 * Declares the analytics endpoints. One posts a batch of events, and the other two page the users
 * who reached a post or saw a story.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AnalyticsApi {
    // Replies {"success": true} once the server keeps every event.
    @POST("api/v1/analytics/activities")
    fun sendAnalytics(@Body request: SendAnalyticsEventsRequest): Single<JsonObject>

    /**
     * limit and token page the reply; Retrofit leaves a null one out of the query.
     */
    @GET("api/v1/analytics/posts/{postId}/reach-users")
    fun queryPostReachUsers(@Path("postId") postId: String, @Query("limit") limit: Int?, @Query("token") token: String?): Single<EkoUserListDto>

    /**
     * Same paging shape as post reach, keyed by story id.
     */
    @GET("api/v1/analytics/stories/{storyId}/seen-users")
    fun queryStorySeenUsers(@Path("storyId") storyId: String, @Query("limit") limit: Int?, @Query("token") token: String?): Single<EkoUserListDto>
}
