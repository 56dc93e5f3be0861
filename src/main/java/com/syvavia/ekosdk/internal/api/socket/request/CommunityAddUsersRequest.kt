/*
 * Carries a community id and the list of user ids to add.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityAddUsersRequest(val communityId: String, val userIds: List<String>)
