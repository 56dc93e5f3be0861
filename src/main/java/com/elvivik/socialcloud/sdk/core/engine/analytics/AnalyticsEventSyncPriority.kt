/*
 * Names the two sync priorities and the key used to select stored events.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics

enum class AnalyticsEventSyncPriority(val apiKey: String) {
    HIGH("high"),
    LOW("low")
}
