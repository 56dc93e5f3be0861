package com.syvavia.ekosdk.internal.entity

import org.joda.time.DateTime

/**
 * Holds one analytics event; id and times are set after construction, and reading a time before it
 * is set throws.
 */
class AnalyticsEventEntity(
    val userId: String,
    val contentId: String,
    val contentType: String,
    val activityType: String,
    val syncPriority: String
) {
    var id: Long = 0
    lateinit var createdAt: DateTime
    lateinit var updatedAt: DateTime
}
