package com.elvivik.socialcloud.sdk.api.social.community.update

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.domain.community.UpdateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * AmityCommunityUpdate object
 */
class AmityCommunityUpdate private constructor(
    private var communityId: String,
    private var displayName: String?,
    private var description: String?,
    private var isPublic: Boolean?,
    private var categoryIds: List<String>?,
    private var metadata: JsonObject?,
    private var avatarFileId: String?,
    private var needApprovalOnPostCreation: Boolean?,
    private var onlyAdminCanPost: Boolean?,
    private var storySettings: AmityCommunityStorySettings? = null
) {

    /**
     * Each call creates a new use case and sends every field, including the nulls left by setters
     * that were never called. categoryIds goes before isPublic here, unlike the constructor order,
     * so keep these positional arguments aligned with the use case if either list changes.
     */
    fun apply(): Single<AmityCommunity> {
        return UpdateCommunityUseCase().execute(
            communityId,
            displayName,
            description,
            categoryIds,
            isPublic,
            metadata,
            avatarFileId,
            needApprovalOnPostCreation,
            onlyAdminCanPost,
            storySettings
        )
    }

    /**
     * AmityCommunityUpdate Builder is used to build [AmityCommunityUpdate]
     */
    class Builder constructor(private val communityId: String) {

        /**
         * Each field stays null until its setter is called, so an unset property is passed to the
         * update as null.
         */
        private var displayName: String? = null
        private var description: String? = null
        private var isPublic: Boolean? = null
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var avatarFileId: String? = null
        /**
         * Kept whole and split only in build(). When unset, both needApprovalOnPostCreation and
         * onlyAdminCanPost become null.
         */
        private var postSettings: AmityCommunityPostSettings? = null
        private var storySettings: AmityCommunityStorySettings? = null

        /**
         * Display name of the community
         *
         * @param displayName Name of the community: such as Official Community
         */
        fun displayName(displayName: String) = apply { this.displayName = displayName }

        /**
         * Description of the community
         *
         * @param description Description of the community: such as Community for only official team
         */
        fun description(description: String) = apply { this.description = description }

        /**
         * Public mode of the community
         *
         * @param isPublic True : Make this community public
         * False : Make this community private
         */
        fun isPublic(isPublic: Boolean) = apply { this.isPublic = isPublic }

        /**
         * List of categories
         *
         * @param categoryIds List of categoryIds associated with community : such as listOf("category1")
         */
        fun categoryIds(categoryIds: List<String>) = apply { this.categoryIds = categoryIds }

        /**
         * Set a [JsonObject] for metadata to store community context in JSON format.
         *
         * @param metadata of the community
         */
        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        /**
         * Community Avatar
         *
         * @param avatar to be set for the community
         */
        fun avatar(avatar: AmityImage) = apply { this.avatarFileId = avatar.fileId }

        /**
         * A later call replaces the earlier settings object; nothing is merged.
         */
        fun postSettings(postSettings: AmityCommunityPostSettings) =
            apply { this.postSettings = postSettings }

        fun storySettings(storySettings: AmityCommunityStorySettings) =
            apply { this.storySettings = storySettings }

        /**
         * Builds an [AmityCommunityUpdate] instance to update community properties
         */
        fun build() = AmityCommunityUpdate(
            communityId,
            displayName,
            description,
            isPublic,
            categoryIds,
            metadata,
            avatarFileId,
            postSettings?.isPostReviewEnabled(),
            postSettings?.onlyAdminCanPost,
            storySettings
        )
    }
}
