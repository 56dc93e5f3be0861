/*
 * Renews the access token. It posts the user id, current access token and optional auth token,
 * copies the new token and expiry into the account, saves it, then announces it on both buses.
 * TokenRenewed lets CoreClient restart its expiry timer, and Establish tells session components
 * the session is live again.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionApi
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class RenewTokenUseCase {
    fun execute(
        appEventBus: AppEventBus,
        sessionLifeCycleEventBus: SessionLifeCycleEventBus,
        account: EkoAccount,
        authToken: String?
    ): Single<EkoAccount> {
        val body = JsonObject().apply {
            addProperty("userId", account.userId)
            addProperty("accessToken", account.accessToken)
            addProperty("authToken", authToken)
        }
        return AmityHttpClient.get<SessionApi>()
            .flatMap { it.renew(body) }
            .map { account.copy(accessToken = it["accessToken"].asString, expiresAt = it["expiresAt"]?.asLong) }
            .doOnSuccess {
                // The save comes before the events, so listeners that read the stored account see
                // the new token.
                EkoDatabase.get().accountDao().save(it)
                appEventBus.publish(AppEvent.TokenRenewed(it))
                sessionLifeCycleEventBus.publish(SessionLifeCycleEvent.Establish(it))
            }
    }
}
