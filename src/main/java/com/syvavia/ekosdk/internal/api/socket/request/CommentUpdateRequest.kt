/*
 * Carries a comment id with its new data, attachments, metadata and mentionees, each of which may
 * be null.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class CommentUpdateRequest(
    val commentId: String,
    val data: JsonObject?,
    val attachments: JsonArray?,
    val metadata: JsonObject?,
    val mentionees: List<AmityMentioneeTarget>?
)
