/*
 * Holds the fields for updating the community named by communityId; the rest are optional.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

/**
 * avatarFileId alone lacks a default, so callers must pass it, even as null.
 */
data class CommunityUpdateRequest(
    val communityId: String,
    val displayName: String? = null,
    val description: String? = null,
    val isPublic: Boolean? = null,
    val categoryIds: List<String>? = null,
    val metadata: JsonObject? = null,
    val avatarFileId: String?,
    val needApprovalOnPostCreation: Boolean? = null,
    val onlyAdminCanPost: Boolean? = null,
    val allowCommentInStory: Boolean? = null
)
