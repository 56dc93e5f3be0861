/*
 * Stores each fetched reply as its JSON text under CHAT_SETTINGS, but only after a successful
 * fetch. A failed call leaves the stored value untouched.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.data.EkoDatabase
import io.reactivex.rxjava3.core.Single

class NetworkSettingsRepository {
    /** Fetches the network's chat settings and keeps them locally. */
    fun getChatSettings(): Single<JsonObject> = AmityHttpClient.get<NetworkSettingsApi>()
        .flatMap { it.getChatSettings() }
        .doOnSuccess { EkoDatabase.get().accountDao().saveSetting(CHAT_SETTINGS, it.toString()) }

    companion object {
        /**
         * The key passed to saveSetting for the serialized chat settings.
         */
        const val CHAT_SETTINGS = "chat"
    }
}
