/*
 * Carries a channel id and the list of user ids to remove.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelRemoveUsersRequest(val channelId: String, val userIds: List<String>)
