package com.syvavia.ekosdk.internal.api.socket.request

/** [mutePeriod] in milliseconds; 0 unmutes. */
data class ChannelSetMutedRequest(val channelId: String, val mutePeriod: Long)
