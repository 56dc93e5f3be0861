/*
 * Wraps one prepared analytics send request as a function that takes an AnalyticsApi and returns
 * that API's sendAnalytics result.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class SendAnalyticsEventsFunction(
    private val request: SendAnalyticsEventsRequest
) : Function<AnalyticsApi, SingleSource<out JsonObject>> {

    override fun apply(it: AnalyticsApi): SingleSource<out JsonObject> {
        return it.sendAnalytics(request)
    }
}
