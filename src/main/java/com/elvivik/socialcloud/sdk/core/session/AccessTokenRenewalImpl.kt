/*
 * Renews the access token at most once per instance, because the first call to renew or
 * renewWithAuthToken sets invalidated and any later call returns at once. Renewal loads the
 * current account, then runs RenewTokenUseCase on the IO scheduler and reports through the success
 * or failure callback.
 */
package com.elvivik.socialcloud.sdk.core.session

import com.elvivik.socialcloud.sdk.core.domain.session.GetCurrentAccountUseCase
import com.elvivik.socialcloud.sdk.core.domain.session.RenewTokenUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class AccessTokenRenewalImpl(
    private val appEventBus: AppEventBus,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    private val onRenewTokenSuccess: () -> Unit,
    private val onRenewTokenFailed: (Throwable) -> Unit,
    private val onUnableToRetrieveAuthToken: () -> Unit
): AccessTokenRenewal {

    /**
     * This flag is public and is never reset here, and calling invalidate from outside also blocks
     * any renewal.
     */
    var invalidated = false

    override fun renew() {
        if (invalidated) return

        // The flag is set before the asynchronous work starts, so a second call during a renewal
        // is ignored rather than starting a parallel one.
        invalidate()
        refreshToken()
            .doOnComplete { onRenewTokenSuccess() }
            .doOnError { onRenewTokenFailed(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    override fun renewWithAuthToken(authToken: String) {
        if (invalidated) return

        invalidate()
        refreshToken(authToken)
            .doOnComplete { onRenewTokenSuccess() }
            .doOnError { onRenewTokenFailed(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    override fun unableToRetrieveAuthToken() {
        onUnableToRetrieveAuthToken()
    }

    fun invalidate() {
        invalidated = true
    }

    /**
     * A null authToken is the plain renew path, and ignoreElement drops the result so that only
     * completion or error reaches the callbacks.
     */
    private fun refreshToken(authToken: String? = null): Completable {
        return GetCurrentAccountUseCase()
            .execute()
            .flatMap { account ->
                RenewTokenUseCase().execute(appEventBus, sessionLifeCycleEventBus, account, authToken)
            }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
    }
}
