/*
 * Keeps the session's state in one process-wide object. That state is three event buses, an
 * analytics engine and a user-setting component built on them, the caller's SessionHandler, and
 * the expiry timer. setup builds fresh buses and components, establish starts a session from a
 * saved account, and destroy announces its end. When the timer fires, expire publishes the expiry
 * and asks the handler to renew. A TokenRenewed event on the app bus then restarts the timer
 * through established.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEngine
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewalImpl
import com.elvivik.socialcloud.sdk.core.session.SessionHandler
import com.elvivik.socialcloud.sdk.core.session.component.UserSettingSessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/** Holds the session: its event buses, the components that follow it, and the token's expiry. */
object CoreClient {
    /**
     * Each bus is replaced on every setup, so a reference cached before setup goes stale; read it
     * through CoreClient.
     */
    var appEventBus = AppEventBus()
        private set
    var sessionLifeCycleEventBus = SessionLifeCycleEventBus()
        private set
    var sessionStateEventBus = SessionStateEventBus()
        private set
    /**
     * Null until the first setup. setup reads a non-null value as a sign that an earlier setup
     * must be torn down.
     */
    var analyticsEngine: AnalyticsEngine? = null
        private set
    private var userSettingSessionComponent: UserSettingSessionComponent? = null
    private var sessionHandler: SessionHandler? = null
    /**
     * The pending expiry timer's subscription. It is disposed when a new timer starts or the
     * session is destroyed.
     */
    private var expiry: Disposable? = null

    /** Ends whatever a former setup left running, then starts a clean set of buses and components. */
    fun setup() {
        // destroy publishes on the old buses, so listeners built on them hear Destroy before the
        // buses are replaced.
        if (analyticsEngine != null) destroy()
        appEventBus = AppEventBus()
        sessionLifeCycleEventBus = SessionLifeCycleEventBus()
        sessionStateEventBus = SessionStateEventBus()
        // Both components take the new buses, so they are built after them.
        analyticsEngine = AnalyticsEngine(sessionLifeCycleEventBus, sessionStateEventBus)
        userSettingSessionComponent = UserSettingSessionComponent(sessionLifeCycleEventBus, sessionStateEventBus)
        // A renewed token restarts the timer here, while RenewTokenUseCase publishes its own
        // Establish.
        appEventBus.observe().subscribe { if (it is AppEvent.TokenRenewed) established(it.account) }
    }

    /**
     * The handler is stored before established, so a timer that fires at once can still reach it.
     */
    fun establish(account: EkoAccount, handler: SessionHandler) {
        sessionHandler = handler
        established(account)
        sessionLifeCycleEventBus.publish(SessionLifeCycleEvent.Establish(account))
    }

    /**
     * Leaves sessionHandler and the buses in place; a later establish or setup replaces them.
     */
    fun destroy() {
        expiry?.dispose()
        sessionLifeCycleEventBus.publish(SessionLifeCycleEvent.Destroy)
        sessionStateEventBus.publish(SessionState.NotLoggedIn)
    }

    /**
     * The delay is expiresAt minus now, in milliseconds. For example, an expiresAt 1000 ms ahead
     * gives a 1000 ms timer. A time already past gives a delay of zero or less, which RxJava runs
     * at once.
     */
    private fun established(account: EkoAccount) {
        sessionStateEventBus.publish(SessionState.Established)
        // The old timer is disposed first, so a renewal does not leave it running.
        expiry?.dispose()
        expiry = account.expiresAt?.let {
            Completable.timer(it - System.currentTimeMillis(), TimeUnit.MILLISECONDS).subscribe(::expire)
        }
    }

    /**
     * The expiry is published before renewal is requested, so listeners see it even when no
     * handler is set.
     */
    private fun expire() {
        sessionStateEventBus.publish(SessionState.TokenExpired)
        sessionLifeCycleEventBus.publish(SessionLifeCycleEvent.TokenExpire)
        val log = AmityLog.tag("CoreClient")
        // The three callbacks only log: success, failure with its message, and the case with no
        // auth token.
        sessionHandler?.sessionWillRenewAccessToken(AccessTokenRenewalImpl(appEventBus, sessionLifeCycleEventBus,
            { log.i("access token renewed") },
            { log.i("access token renewal failed: ${it.message}") },
            { log.i("no auth token to renew the session with") }))
    }
}
