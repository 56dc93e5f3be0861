/*
 * Holds one page of a channel membership reply: channels with their mute end, channel users, user
 * records and a nullable next-page token.
 */
package com.syvavia.ekosdk.internal.api.dto

import org.joda.time.DateTime

data class ChannelMembershipQueryDto(val channels: List<Channel>, val channelUsers: List<ChannelUser>, val users: List<EkoUserDto>, val next: String?) {
    data class Channel(val channelId: String, val mutedUntil: DateTime?)

    /** [membership]: "member", "banned" or "none". */
    data class ChannelUser(val userId: String, val membership: String, val roles: List<String>, val mutedUntil: DateTime?)
}
