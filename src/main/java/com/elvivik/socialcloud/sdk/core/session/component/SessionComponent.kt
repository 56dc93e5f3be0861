/*
 * Base for SDK parts that follow the session: the constructor subscribes to the state bus and the
 * life-cycle bus, caches the latest state, and forwards each event to one abstract hook.
 * Subclasses react only through these hooks, and each hook runs on whichever thread published the
 * event.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount

/** A part of the SDK that follows the session: the buses deliver on the publisher's thread. */
abstract class SessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) {
    /**
     * Only the state-bus subscriber writes this value, and it is NotLoggedIn only until that
     * subscriber first runs.
     */
    var sessionState: SessionState = SessionState.NotLoggedIn
        private set

    init {
        // The state bus replays its current value on subscribe, so this runs during the base
        // constructor, before subclass property initialisers, and onSessionStateChange overrides
        // must not rely on them.
        sessionStateEventBus.observe().subscribe {
            sessionState = it
            onSessionStateChange(it)
        }
        // Life-cycle events are not replayed, so anything published before this component was
        // built is never seen.
        sessionLifeCycleEventBus.observe().subscribe {
            when (it) {
                is SessionLifeCycleEvent.Establish -> establish(it.account)
                SessionLifeCycleEvent.Destroy -> destroy()
                SessionLifeCycleEvent.TokenExpire -> handleTokenExpire()
            }
        }
    }

    abstract fun onSessionStateChange(sessionState: SessionState)

    abstract fun establish(account: EkoAccount)

    abstract fun destroy()

    abstract fun handleTokenExpire()
}
