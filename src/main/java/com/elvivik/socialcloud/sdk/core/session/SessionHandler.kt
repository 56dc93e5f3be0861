package com.elvivik.socialcloud.sdk.core.session

/** Given by the app at login: asked for a new access token when the current one expires. */
interface SessionHandler {
    fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal)
}
