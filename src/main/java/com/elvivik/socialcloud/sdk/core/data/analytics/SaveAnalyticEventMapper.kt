package com.elvivik.socialcloud.sdk.core.data.analytics

// At the cap the oldest events make room; an error here stops the save.
internal class SaveAnalyticEventMapper(private val localDataStore: AnalyticsLocalDataStore) {
    fun apply(count: Int) {
        if (count >= MAX_STORED_EVENTS) localDataStore.deleteOldestAnalyticsEvents(count - MAX_STORED_EVENTS + 1).blockingAwait()
    }

    companion object {
        private const val MAX_STORED_EVENTS = 1000
    }
}
