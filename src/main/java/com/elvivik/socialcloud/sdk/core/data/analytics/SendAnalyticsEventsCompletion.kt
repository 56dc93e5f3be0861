/*
 * Deletes a sent batch of events from local storage by id, as a Completable.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity

internal object SendAnalyticsEventsCompletion {
    fun apply(sentEvents: List<AnalyticsEventEntity>) = AnalyticsLocalDataStore().deleteAnalyticsEvents(sentEvents)
}
