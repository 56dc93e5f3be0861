/*
 * Carries a community id and the list of user ids to unban.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityUnBanUsersRequest(val communityId: String, val userIds: List<String>)
