/*
 * Community snapshot. As a data class, equality compares every field, including the nested post
 * and story settings and the metadata JsonObject.
 */
package com.elvivik.socialcloud.sdk.model.social.community

import com.google.gson.JsonObject

data class AmityCommunity(
    val communityId: String,
    val displayName: String,
    val description: String?,
    val isPublic: Boolean,
    val categoryIds: List<String>,
    val metadata: JsonObject?,
    val avatarFileId: String?,
    val postSettings: AmityCommunityPostSettings,
    val storySettings: AmityCommunityStorySettings,
    val isJoined: Boolean,
    val membersCount: Int,
    val isDeleted: Boolean
)
