/*
 * Holds the current SessionState from the start, so each subscriber gets NotLoggedIn at once if
 * nothing was published yet; the serialized processor lets publish run on any thread.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** Replays the last state to each new observer. */
class SessionStateEventBus {
    private val processor = BehaviorProcessor.createDefault<SessionState>(SessionState.NotLoggedIn).toSerialized()

    fun publish(state: SessionState) = processor.onNext(state)

    fun observe(): Flowable<SessionState> = processor
}
