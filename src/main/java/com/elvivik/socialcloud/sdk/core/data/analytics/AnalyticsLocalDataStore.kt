/*
 * Wraps the analytics event table in Rx types, so each read or write runs only when subscribed, on
 * the subscribing thread.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AnalyticsLocalDataStore {
    /**
     * A getter, so the DAO is fetched from UserDatabase on each use, not once at construction.
     */
    private val dao get() = UserDatabase.get().analyticsEventDao()

    fun getAnalyticsEventsCount() = Single.fromCallable { dao.count() }

    fun saveAnalyticsEvents(events: List<AnalyticsEventEntity>) = Completable.fromAction { dao.insert(events) }

    /**
     * Returns at most limit events for one user and priority, querying by the priority's apiKey.
     */
    fun getAnalyticsEvents(userId: String, syncPriority: AnalyticsEventSyncPriority, limit: Int) =
        Single.fromCallable { dao.get(userId, syncPriority.apiKey, limit) }

    /**
     * Deletes by id, so the entities need only carry the ids they were read with.
     */
    fun deleteAnalyticsEvents(events: List<AnalyticsEventEntity>) = Completable.fromAction { dao.delete(events.map { it.id }) }

    fun deleteOldestAnalyticsEvents(count: Int) = Completable.fromAction { dao.deleteOldest(count) }

    fun deleteAllAnalyticsEvents() = Completable.fromAction { dao.deleteAll() }
}
