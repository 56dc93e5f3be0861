/*
 * Stores analytics events locally, uploads them in batches, and exposes a paged stream of users
 * who viewed a post or story. Saving reads the stored event count, passes it through
 * SaveAnalyticEventMapper, then builds and writes one timestamped entity. Sending loads the
 * current user's events for one sync priority, builds a request, posts it remotely and hands the
 * mapped result to SendAnalyticsEventsCompletion. Each method creates fresh data store instances,
 * so the class keeps no state between calls.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.amity.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.analytics.paging.ViewedUsersMediator
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserModelMapper
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.socket.request.AnalyticsEventRequest
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AnalyticsRepository {

    companion object {
        private const val MAX_ANALYTIC_EVENTS = 1000
    }

    fun saveAnalyticEvent(
        contentId: String,
        contentType: String,
        activityType: String,
        syncPriority: AnalyticsEventSyncPriority
    ): Completable {
        val localDataStore = AnalyticsLocalDataStore()
        // The mapper runs on the count before the entity is built, and the same localDataStore
        // instance also does the save. The mapper's return value is discarded, because the next
        // map replaces it with the new event.
        return localDataStore.getAnalyticsEventsCount()
            .map { SaveAnalyticEventMapper(localDataStore).apply(it) }
            .map { createAnalyticEvent(contentId, contentType, activityType, syncPriority) }
            .flatMapCompletable {
                localDataStore.saveAnalyticsEvents(listOf(it))
            }
    }

    fun sendAnalyticsEvents(syncPriority: AnalyticsEventSyncPriority): Completable {
        // Events are filtered by the client's current user id and the given priority, and
        // MAX_ANALYTIC_EVENTS is the limit.
        return AnalyticsLocalDataStore().getAnalyticsEvents(AmityCoreClient.getUserId(), syncPriority, MAX_ANALYTIC_EVENTS)
            .flatMap { analyticsEvents ->
                if (analyticsEvents.isNotEmpty()) {
                    val request = createSendAnalyticEventsRequest(analyticsEvents)
                    AnalyticsRemoteDataStore()
                        .sendAnalyticsEvents(request)
                        .map { SendAnalyticsEventsMapper(analyticsEvents).apply(it) }
                } else {
                    // With no stored events, the remote call is skipped and the completion step
                    // still runs with an empty list.
                    Single.just(listOf())
                }
            }
            .flatMapCompletable {
                SendAnalyticsEventsCompletion.apply(it)
            }
    }

    fun deleteAllAnalyticsEvents(): Completable {
        return AnalyticsLocalDataStore().deleteAllAnalyticsEvents()
    }

    /**
     * Pages hold 20 users with no placeholders. The mediator and the paging source use the same
     * type and id. toRx3 bridges the stream to an RxJava 3 Flowable.
     */
    fun getViewedUsers(viewableItemType: AmityViewedType, viewableItemId: String): Flowable<PagingData<AmityUser>> {
        return QueryStreamPagerCreator(
            pagingConfig = PagingConfig(pageSize = 20, enablePlaceholders = false),
            mediator = ViewedUsersMediator(viewableItemType, viewableItemId),
            pagingSourceFactory = ViewedUsersPagerCreator(viewableItemType, viewableItemId),
            modelMapper = UserModelMapper()
        ).create().toRx3()
    }

    /**
     * The user id comes from the session store, and the priority is stored by its apiKey.
     */
    private fun createAnalyticEvent(
        contentId: String,
        contentType: String,
        activityType: String,
        syncPriority: AnalyticsEventSyncPriority
    ) =
        AnalyticsEventEntity(
            userId = SessionLocalDataStore().getActiveUserId(),
            contentId = contentId,
            contentType = contentType,
            activityType = activityType,
            syncPriority = syncPriority.apiKey,
        ).apply {
            // createdAt and updatedAt share one UTC instant, and createdAt later becomes the
            // request timestamp.
            val utcNow = DateTime.now(DateTimeZone.UTC)
            createdAt = utcNow
            updatedAt = utcNow
        }

    private fun createSendAnalyticEventsRequest(analyticsEvents: List<AnalyticsEventEntity>): SendAnalyticsEventsRequest {
        // Only the content id, content type, activity type and createdAt are sent, while the user
        // id and sync priority stay local.
        val events = analyticsEvents.map {
            AnalyticsEventRequest(
                contentId = it.contentId,
                contentType = it.contentType,
                activityType = it.activityType,
                timestamp = it.createdAt
            )
        }

        return SendAnalyticsEventsRequest(events)
    }
}
