/*
 * Carries one analytics event: the content, its type, the activity and when it happened.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import org.joda.time.DateTime

data class AnalyticsEventRequest constructor(
        val contentId: String,
        val contentType: String,
        val activityType: String,
        val timestamp: DateTime
)
