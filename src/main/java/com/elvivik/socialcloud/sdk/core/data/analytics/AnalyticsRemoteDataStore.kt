/*
 * Sends analytics batches and fetches reach users. Each call hands the Retrofit AnalyticsApi to a
 * function object that makes the request.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest

internal class AnalyticsRemoteDataStore {
    fun sendAnalyticsEvents(request: SendAnalyticsEventsRequest) = AmityHttpClient.get<AnalyticsApi>().flatMap(SendAnalyticsEventsFunction(request))

    /**
     * limit and token pass through unchanged for paging.
     */
    fun queryReachUsers(viewedType: AmityViewedType, viewedId: String, limit: Int?, token: String?) =
        AmityHttpClient.get<AnalyticsApi>().flatMap(ReachUsersFunction(viewedType, viewedId, limit, token))
}
