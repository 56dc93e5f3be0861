/*
 * Events on the app-wide bus; TokenRenewed carries the account it belongs to.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.syvavia.ekosdk.internal.data.model.EkoAccount

sealed class AppEvent {
    class TokenRenewed(val account: EkoAccount) : AppEvent()
}
