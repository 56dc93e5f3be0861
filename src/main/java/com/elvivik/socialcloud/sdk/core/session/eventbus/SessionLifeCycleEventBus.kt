/*
 * Serialized, non-replaying bus for life-cycle events: publish is safe from any thread, and a late
 * subscriber misses every earlier event.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor

class SessionLifeCycleEventBus {
    private val processor = PublishProcessor.create<SessionLifeCycleEvent>().toSerialized()

    fun publish(event: SessionLifeCycleEvent) = processor.onNext(event)

    fun observe(): Flowable<SessionLifeCycleEvent> = processor
}
