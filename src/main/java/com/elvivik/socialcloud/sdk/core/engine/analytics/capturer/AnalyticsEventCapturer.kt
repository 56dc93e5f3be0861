/*
 * Base for capturers that save a content event with a fixed content type, activity type and sync
 * priority through AnalyticsRepository on the IO scheduler, throttling repeated captures per
 * content id.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.ConcurrentHashMap

abstract class AnalyticsEventCapturer(
    private val contentType: String,
    private val activityType: String,
    private val syncPriority: AnalyticsEventSyncPriority
) {

    private val recentCaptured = ConcurrentHashMap<String, DateTime>()

    fun captureEvent(contentId: String) {
        // Skip content already captured within the last 5 seconds
        if (recentCaptured[contentId]?.plusSeconds(5)?.isAfterNow == true) {
            return
        }

        // The timestamp is stored only after the save completes, so calls that arrive before then
        // are not throttled, and a failed save leaves no entry while its error is swallowed.
        AnalyticsRepository().saveAnalyticEvent(
            contentId,
            contentType,
            activityType,
            syncPriority
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete { recentCaptured[contentId] = DateTime.now() }
            .subscribe({}, {})
    }
}
