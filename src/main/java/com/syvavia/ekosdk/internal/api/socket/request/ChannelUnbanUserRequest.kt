/*
 * Carries a channel id and the list of user ids to unban.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelUnbanUserRequest(val channelId: String, val userIds: List<String>)
