package com.syvavia.ekosdk.internal.data.model

/** A community user of a server reply and a row of the local member table; createdAt is the ISO join time. */
data class EkoCommunityMember(
    val communityId: String,
    val userId: String,
    val displayName: String?,
    val membership: String,
    val roles: List<String>,
    val createdAt: String
)
