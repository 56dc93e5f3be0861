/*
 * Base of the SDK tests: each test gets a fresh stub server and a client set up against it under
 * Robolectric, plus helpers to log in, poll with a 5 s limit, capture undelivered RxJava errors
 * and read paged streams. The paging helpers feed every emitted PagingData into a presenter on a
 * private single thread, touch its last item so more pages load, and poll until a condition on the
 * items or load states holds.
 */
package com.elvivik.socialcloud.sdk

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.SessionHandler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {
    lateinit var server: StubServer
    /**
     * Every renewal the handler receives, in arrival order; tests call renew on them.
     */
    val renewals = mutableListOf<AccessTokenRenewal>()
    val handler = object : SessionHandler {
        override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
            renewals += renewal
        }
    }

    @Before
    fun startServer() {
        server = StubServer()
        // Both urls point at the stub server, so every client call reaches it.
        AmityCoreClient.setup(RuntimeEnvironment.getApplication(), AmityEndpoint.CUSTOM(server.url, server.url, "127.0.0.1"))
    }

    @After
    fun stopServer() = server.close()

    fun login(userId: String, displayName: String = userId) =
        AmityCoreClient.login(userId, displayName, handler).blockingAwait()

    /** Waits up to 5 s for [until]. */
    fun waitFor(until: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) Thread.sleep(20)
        // Checks once more after the deadline, so the result reports the final state.
        return until()
    }

    /** The errors that no subscriber took, which RxJava's global handler gets (an app crashes), during [action] and 1 s after. */
    fun undelivered(action: () -> Unit): List<Throwable> {
        val errors = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            action()
            Thread.sleep(1000)
        } finally {
            // Restoring the default handler even if action throws keeps the capture from leaking
            // into later tests.
            RxJavaPlugins.setErrorHandler(null)
        }
        return errors
    }

    /** The loaded items of a paged stream (every generation, every page) once [until] holds, or after 5 s. */
    fun <T : Any> items(flowable: Flowable<PagingData<T>>, until: (List<T>) -> Boolean = { it.isNotEmpty() }): List<T> =
        collect(flowable) { items, _ -> until(items) }.first

    /** The refresh error of a paged stream, or null if none came within 5 s. */
    fun <T : Any> loadError(flowable: Flowable<PagingData<T>>): Throwable? =
        (collect(flowable) { _, states -> states?.refresh is LoadState.Error }.second?.refresh as? LoadState.Error)?.error

    /**
     * Returns the last items and load states read, even when until never held within the 5 s.
     */
    private fun <T : Any> collect(
        flowable: Flowable<PagingData<T>>,
        until: (List<T>, CombinedLoadStates?) -> Boolean
    ): Pair<List<T>, CombinedLoadStates?> {
        // One thread runs both collection and reads, so reads never race with presenter updates.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val scope = CoroutineScope(dispatcher)
        val presenter = object : PagingDataPresenter<T>(dispatcher) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = Unit
        }
        // Each new PagingData, as after an invalidation, is collected into the same presenter.
        val subscription = flowable.subscribe { scope.launch { presenter.collectFrom(it) } }
        try {
            var state: Pair<List<T>, CombinedLoadStates?> = emptyList<T>() to null
            waitFor {
                // runBlocking on that dispatcher queues the read behind pending presenter work.
                state = runBlocking(dispatcher) {
                    // Reading the last item asks the pager for the next page.
                    if (presenter.size > 0) presenter[presenter.size - 1]
                    presenter.snapshot().items to presenter.loadStateFlow.value
                }
                until(state.first, state.second)
            }
            return state
        } finally {
            // Disposing, cancelling and closing free the pager and the thread even after a
            // timeout.
            subscription.dispose()
            scope.cancel()
            dispatcher.close()
        }
    }
}
