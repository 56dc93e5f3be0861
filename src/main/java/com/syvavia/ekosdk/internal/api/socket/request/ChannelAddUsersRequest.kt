/*
 * Carries a channel id and the list of user ids to add.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelAddUsersRequest(val channelId: String, val userIds: List<String>)
