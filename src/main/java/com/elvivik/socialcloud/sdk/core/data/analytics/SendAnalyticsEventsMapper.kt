package com.elvivik.socialcloud.sdk.core.data.analytics

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity

// The server keeps the whole batch or none of it.
internal class SendAnalyticsEventsMapper(private val events: List<AnalyticsEventEntity>) {
    fun apply(reply: JsonObject) = if (reply["success"]?.asBoolean == true) events else emptyList()
}
