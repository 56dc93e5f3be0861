package com.syvavia.ekosdk.internal.api.socket.request

/** [mutePeriod] in milliseconds; 0 unmutes. */
data class ChannelSetMutedUsersRequest(val channelId: String, val mutePeriod: Long, val userIds: List<String>)
