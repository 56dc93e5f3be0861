/*
 * Ties analytics capture and syncing to the session lifecycle, with the base component driving
 * establish, destroy and handleTokenExpire to start and stop a single AnalyticsEventSyncer.
 * Callers look up shared capturers by class, and get them only while the session is Established or
 * TokenExpired.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics

import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ClickStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewPostEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import kotlin.reflect.KClass

class AnalyticsEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * Each capturer is keyed by its Java class name so that getCapturerInstance can find it from a
     * KClass, and it is created once and shared by every caller.
     */
    private val eventCapturers = mapOf(
        ViewPostEventCapturer::class.java.name to ViewPostEventCapturer(),
        ViewStoryEventCapturer::class.java.name to ViewStoryEventCapturer(),
        ClickStoryEventCapturer::class.java.name to ClickStoryEventCapturer(),
    )

    private val eventSyncer = AnalyticsEventSyncer()

    fun <T: Any> getCapturerInstance(clazz: KClass<T>): T? {
        // In any other session state the result is null, and a class missing from the map also
        // yields null through the safe cast.
        return if (sessionState == SessionState.Established || sessionState == SessionState.TokenExpired) {
            eventCapturers[clazz.java.name] as? T
        } else {
            null
        }
    }

    override fun onSessionStateChange(sessionState: SessionState) {

    }

    override fun establish(account: EkoAccount) {
        eventSyncer.start()
    }

    override fun destroy() {
        // Stopping before deleting means the syncer is no longer running when the stored events
        // are cleared.
        eventSyncer.stop()
        eventSyncer.deleteAllAnalyticsEvents()
    }

    override fun handleTokenExpire() {
        // This only stops syncing, and unlike destroy it leaves saved events in place.
        eventSyncer.stop()
    }
}
