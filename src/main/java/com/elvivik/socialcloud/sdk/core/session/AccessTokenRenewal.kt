/*
 * Callback a SessionHandler receives to finish a token renewal, with or without an auth token, or
 * to report that none could be had.
 */
package com.elvivik.socialcloud.sdk.core.session

interface AccessTokenRenewal {
    fun renew()

    fun renewWithAuthToken(authToken: String)

    fun unableToRetrieveAuthToken()
}
