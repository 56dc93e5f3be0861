/*
 * Carries a community id, several role names and a list of user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityRemoveRolesRequest(val communityId: String, val roles: List<String>, val userIds: List<String>)
