/*
 * Bundles a message id with an optional memberships list, limit and page token.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.readuser

data class MessageDeliveredUsersRequest(val messageId: String, val memberships: List<String>?, val limit: Int?, val token: String?)
