/*
 * Session life-cycle signals: Establish carries an account, while Destroy and TokenExpire are
 * payload-free singletons.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.syvavia.ekosdk.internal.data.model.EkoAccount

sealed class SessionLifeCycleEvent {
    class Establish(val account: EkoAccount) : SessionLifeCycleEvent()
    object Destroy : SessionLifeCycleEvent()
    object TokenExpire : SessionLifeCycleEvent()
}
