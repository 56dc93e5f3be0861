/*
 * Gives the app its entry points. setup wires the context, server URL, HTTP client, upload
 * service, session core and both databases. login posts the user's id and display name to the
 * session endpoint, turns the reply into a stored account and starts the session from it, and
 * logout ends that session. setup must run before login, since login needs the HTTP client and
 * database it prepares. getUserId reads the stored account, so it works only between login and
 * logout.
 */
package com.elvivik.socialcloud.sdk.api.core

import android.content.Context
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.api.core.file.AmityFileRepository
import com.elvivik.socialcloud.sdk.api.core.user.AmityUserRepository
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.data.session.SessionApi
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.core.session.SessionHandler
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.api.http.AmityUploadService
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Completable

/** The SDK's entry: set it up once with the app's context and the server, then log in. */
object AmityCoreClient {

    /**
     * AppContext is set before the databases open with AppContext.get(), and EkoEndpoint.httpUrl
     * is assigned before AmityHttpClient.reset.
     */
    fun setup(context: Context, endpoint: AmityEndpoint) {
        AppContext.set(context)
        EkoEndpoint.httpUrl = endpoint.httpEndpoint
        AmityHttpClient.reset()
        AmityUploadService.initService()
        // Tears down any earlier session's buses and components before building new ones.
        CoreClient.setup()
        EkoDatabase.open(AppContext.get())
        UserDatabase.open(AppContext.get())
        // A session starts only at login, so an account left by an earlier setup is dropped.
        EkoDatabase.get().accountDao().delete()
    }

    fun login(userId: String, displayName: String, sessionHandler: SessionHandler): Completable {
        val body = JsonObject().apply {
            addProperty("userId", userId)
            addProperty("displayName", displayName)
        }
        return AmityHttpClient.get<SessionApi>()
            .flatMap { it.login(body) }
            .doOnSuccess {
                // A reply without accessToken makes this line throw, which fails the Completable.
                // expiresAt is optional, and without it no expiry timer starts.
                val account = EkoAccount(userId, it["accessToken"].asString, it["expiresAt"]?.asLong)
                EkoDatabase.get().accountDao().save(account)
                // The account is saved first, so getUserId and GetCurrentAccountUseCase find it
                // once the session is established.
                CoreClient.establish(account, sessionHandler)
            }
            .ignoreElement()
    }

    /**
     * Runs only when subscribed. destroy stops the timer and publishes Destroy and NotLoggedIn
     * before the stored account is deleted.
     */
    fun logout(): Completable = Completable.fromAction {
        CoreClient.destroy()
        EkoDatabase.get().accountDao().delete()
    }

    /**
     * Throws IllegalStateException when no account is stored, for example before login or after
     * logout.
     */
    fun getUserId(): String = SessionLocalDataStore().getActiveUserId()

    fun newUserRepository() = AmityUserRepository()

    fun newFileRepository() = AmityFileRepository()
}
