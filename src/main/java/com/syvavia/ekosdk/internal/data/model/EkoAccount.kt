package com.syvavia.ekosdk.internal.data.model

/**
 * Holds a user id, an access token and an optional expiry value.
 */
data class EkoAccount(
    val userId: String,
    val accessToken: String,
    val expiresAt: Long? = null
)
