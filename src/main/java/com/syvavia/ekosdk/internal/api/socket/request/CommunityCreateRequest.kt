/*
 * Describes a community to create, where every field defaults to null so callers set only what
 * they need.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

data class CommunityCreateRequest(
        val displayName: String? = null,
        val description: String? = null,
        val categoryIds: List<String>? = null,
        val isPublic: Boolean? = null,
        val metadata: JsonObject? = null,
        val userIds: List<String>? = null,
        val avatarFileId: String? = null,
        val needApprovalOnPostCreation: Boolean? = null,
        val onlyAdminCanPost: Boolean? = null,
        val allowCommentInStory: Boolean? = null
)
