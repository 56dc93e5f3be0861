/*
 * Thread-safe bus: toSerialized lets publish be called from any thread, and observers get only
 * events published after they subscribe.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor

class AppEventBus {
    private val processor = PublishProcessor.create<AppEvent>().toSerialized()

    fun publish(event: AppEvent) = processor.onNext(event)

    fun observe(): Flowable<AppEvent> = processor
}
