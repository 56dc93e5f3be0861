/*
 * Carries a community id and the list of user ids to remove.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityRemoveUsersRequest(val communityId: String, val userIds: List<String>)
