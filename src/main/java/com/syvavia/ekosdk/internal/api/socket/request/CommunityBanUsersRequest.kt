/*
 * Carries a community id and the list of user ids to ban.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityBanUsersRequest(val communityId: String, val userIds: List<String>)
