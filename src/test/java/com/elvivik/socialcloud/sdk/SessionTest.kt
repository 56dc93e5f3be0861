/*
 * Tests the session lifecycle against the stub server: login stores an account whose token later
 * calls carry, calls without login get 401, logout and a second setup clear state, a failing
 * chat-settings fetch on Establish stays silent, an expired token is renewed once through the
 * handler, and a refused renewal reaches its failure callback.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.data.settings.network.NetworkSettingsRepository
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewalImpl
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.internal.data.EkoDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint

class SessionTest : SdkTest() {
    private fun account() = EkoDatabase.get().accountDao().getCurrentAccountNow()
    /**
     * Relies on the bus giving its current state on subscribe; otherwise blockingFirst would wait.
     */
    private fun state() = CoreClient.sessionStateEventBus.observe().blockingFirst()

    @Test
    fun loginStoresTheAccountAndLaterCallsCarryItsToken() {
        login("alice", "Alice")
        assertEquals("alice", AmityCoreClient.getUserId())
        // The stored access token is one the server maps to alice.
        assertEquals("alice", server.sessions.userOf(account()!!.accessToken))
        assertEquals("Alice", server.sessions.users["alice"]!!.displayName)
        // The call succeeds, unlike the 401 without login below.
        assertTrue(NetworkSettingsRepository().getChatSettings().blockingGet()["isEnabled"].asBoolean)
    }

    @Test
    fun callWithNobodyLoggedInIsRefused() {
        NetworkSettingsRepository().getChatSettings().test().await().assertError { (it as AmityException).code == 401 }
    }

    @Test
    fun logoutRemovesTheAccountAndPublishesDestroy() {
        login("alice")
        val events = CoreClient.sessionLifeCycleEventBus.observe().test()
        AmityCoreClient.logout().blockingAwait()
        // Logout publishes exactly one lifecycle event, Destroy.
        assertEquals(SessionLifeCycleEvent.Destroy, events.values().single())
        assertNull(account())
        assertEquals(SessionState.NotLoggedIn, state())
    }

    @Test
    fun secondSetupStartsClean() {
        login("alice")
        val engine = CoreClient.analyticsEngine
        // Setting up again must drop the stored account and build a new analytics engine.
        AmityCoreClient.setup(RuntimeEnvironment.getApplication(), AmityEndpoint.CUSTOM(server.url, server.url, ""))
        assertNull(account())
        assertNotEquals(engine, CoreClient.analyticsEngine)
        assertEquals(SessionState.NotLoggedIn, state())
    }

    @Test
    fun chatSettingsAreFetchedOnEstablish() {
        login("alice")
        assertTrue(waitFor { EkoDatabase.get().accountDao().getSetting(NetworkSettingsRepository.CHAT_SETTINGS) != null })
        server.sessions.tokens.clear() // the server no longer takes the token, so the next fetch fails
        val establish = SessionLifeCycleEvent.Establish(account()!!)
        // Republishing Establish starts a fetch that now fails; its error must not reach RxJava's
        // global handler.
        assertEquals(emptyList<Throwable>(), undelivered { CoreClient.sessionLifeCycleEventBus.publish(establish) })
    }

    @Test
    fun expiredTokenIsRenewedThroughTheHandler() {
        // 300 ms tokens expire soon after login, so the handler gets a renewal.
        server.sessions.tokenLifetimeMillis = 300
        login("alice")
        val oldToken = account()!!.accessToken
        assertTrue(waitFor { renewals.size == 1 })
        assertEquals(SessionState.TokenExpired, state())
        // A long lifetime keeps the renewed token valid for the rest of the test.
        server.sessions.tokenLifetimeMillis = 3_600_000
        renewals[0].renew()
        // A second renew on the same renewal sends no second request, as the count below shows.
        renewals[0].renew()
        assertTrue(waitFor { state() == SessionState.Established })
        assertNotEquals(oldToken, account()!!.accessToken)
        NetworkSettingsRepository().getChatSettings().blockingGet()
        assertEquals(1, server.requests.count { it.endsWith("sessions/renew") })
    }

    @Test
    fun refusedRenewalReachesItsCallback() {
        login("alice")
        server.sessions.tokens.clear()
        var failure: Throwable? = null
        var unable = false
        // The failure lambda stores the error and the last one sets unable.
        val renewal = AccessTokenRenewalImpl(CoreClient.appEventBus, CoreClient.sessionLifeCycleEventBus, {}, { failure = it }, { unable = true })
        assertEquals(emptyList<Throwable>(), undelivered {
            renewal.renewWithAuthToken("auth")
            // Waiting inside undelivered also catches an error that escapes to the global handler
            // during renewal.
            assertTrue(waitFor { failure != null })
        })
        // Cleared tokens make the server refuse the renewal with 401.
        assertEquals(401, (failure as AmityException).code)
        renewal.unableToRetrieveAuthToken()
        assertTrue(unable)
    }
}
