/*
 * Session component whose only work is fetching chat settings from the network once a session is
 * established, while state changes, destroy and token expiry do nothing.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.data.settings.network.NetworkSettingsRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers

class UserSettingSessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    override fun onSessionStateChange(sessionState: SessionState) {

    }

    override fun establish(account: EkoAccount) {
        fetchChatSettings()
    }

    override fun destroy() {

    }

    override fun handleTokenExpire() {

    }

    /**
     * The fetch runs on the IO scheduler with its result and errors ignored, so establish returns
     * without waiting and a failed fetch goes unreported.
     */
    private fun fetchChatSettings() {
        NetworkSettingsRepository().getChatSettings()
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
