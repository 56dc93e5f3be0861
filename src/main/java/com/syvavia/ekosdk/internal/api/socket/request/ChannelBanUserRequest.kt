/*
 * Carries only a list of user ids, with no channel id.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelBanUserRequest(val userIds: List<String>)
