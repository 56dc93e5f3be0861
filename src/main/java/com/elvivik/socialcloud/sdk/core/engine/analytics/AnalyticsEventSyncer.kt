package com.elvivik.socialcloud.sdk.core.engine.analytics

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// Sends the stored events of each priority now and every 2 s until stopped; a failed send keeps them for the next round.
class AnalyticsEventSyncer {
    private var sync: Disposable? = null

    fun start() {
        stop()
        sync = Flowable.interval(0, 2, TimeUnit.SECONDS, Schedulers.io()).onBackpressureDrop().concatMapCompletable {
            Completable.concat(AnalyticsEventSyncPriority.values().map {
                Completable.defer { AnalyticsRepository().sendAnalyticsEvents(it) }.onErrorComplete()
            })
        }.subscribe()
    }

    fun stop() {
        sync?.dispose()
    }

    fun deleteAllAnalyticsEvents() = AnalyticsRepository().deleteAllAnalyticsEvents().blockingAwait()
}
