/*
 * Checks the analytics path against the stub server: marks taken by AnalyticsService are stored
 * locally, synced to the server and then removed, and a repeat of the same mark within 5 s is
 * dropped. Other tests cover token expiry halting sync while a 1000-row store still takes a new
 * event, logout clearing the store, a failed save staying silent, and reach queries across two
 * users.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsService
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority.HIGH
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEvent
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsTest : SdkTest() {
    private val service = AnalyticsService()
    private val local = AnalyticsLocalDataStore()
    private fun stored() = local.getAnalyticsEventsCount().blockingGet()
    /**
     * Each server event becomes 'user activity type id' and the list is sorted, so sync order does
     * not matter.
     */
    private fun received() = server.analytics.events.map { "${it.userId} ${it.activityType} ${it.contentType} ${it.contentId}" }.sorted()

    @Test
    fun markedContentIsStoredAndSyncedOnceIn5Seconds() {
        service.markPostAsViewed("x") // nobody logged in: dropped
        login("ann")
        service.markPostAsViewed("p")
        // Passes only once the event has reached the server and the store is empty again.
        assertTrue(waitFor { received().size == 1 && stored() == 0 })
        service.markPostAsViewed("p") // again within 5 s: dropped
        service.markStoryAsViewed("s")
        service.markStoryAsClicked("s")
        assertTrue(waitFor { received().size == 3 && stored() == 0 })
        // Sorted text order puts linkClicked before view.
        assertEquals(listOf("ann linkClicked story s", "ann view post p", "ann view story s"), received())
    }

    @Test
    fun tokenExpiryStopsSyncTheCapMakesRoomLogoutDeletes() {
        login("ann")
        // TokenExpire is published on the bus directly, with no real expiry.
        CoreClient.sessionLifeCycleEventBus.publish(SessionLifeCycleEvent.TokenExpire)
        local.saveAnalyticsEvents(List(1000) { AnalyticsEventEntity("bob", "q", "post", "view", "high").apply { createdAt = DateTime(); updatedAt = createdAt } }).blockingAwait()
        service.markPostAsViewed("p")
        // Ann's event is stored although 1000 rows already were; the count stays 1000 below, so a
        // row made room.
        assertTrue(waitFor { local.getAnalyticsEvents("ann", HIGH, 9).blockingGet().size == 1 })
        // Gives a running sync time to act; none may have reached the server.
        Thread.sleep(2500)
        assertEquals(1000, stored())
        assertEquals(0, received().size)
        AmityCoreClient.logout().blockingAwait()
        assertEquals(0, stored())
    }

    @Test
    fun failedSaveIsDroppedQuietly() {
        login("ann")
        EkoDatabase.get().accountDao().delete() // the stored account is gone, so the save fails
        assertEquals(emptyList<Throwable>(), undelivered { service.markPostAsViewed("p") })
        assertEquals(0, stored())
    }

    @Test
    fun viewersAfterSyncAreTheReach() {
        login("ann")
        service.markPostAsViewed("p")
        assertTrue(waitFor { received().size == 1 })
        CoreClient.setup() // as on another device: a new engine, whose capturers saw nothing
        login("bob")
        service.markPostAsViewed("p")
        service.markStoryAsViewed("p")
        assertTrue(waitFor { received().size == 3 })
        val users = AmityCoreClient.newUserRepository()
        // Ann viewed post p before the re-setup and bob after; only bob's story view shares id p.
        assertEquals(listOf("ann", "bob"), items(users.getReachedUsers(AmityViewedType.POST, "p")) { it.size == 2 }.map { it.userId })
        assertEquals(listOf("bob"), items(users.getReachedUsers(AmityViewedType.STORY, "p")).map { it.userId })
    }
}
