/*
 * Carries a channel id, one role name and a list of user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelRemoveRoleRequest(val channelId: String, val role: String, val userIds: List<String>)
