/*
 * Holds messages, each with its id, channel id and flag count.
 */
package com.syvavia.ekosdk.internal.api.dto

data class MessageQueryDto(val messages: List<Message>) {
    data class Message(val messageId: String, val channelId: String, val flagCount: Int)
}
