/*
 * Collects the options for a new community through a Builder and hands them to
 * CreateCommunityUseCase when create() is called. Builder setters store values in mutable fields,
 * some after converting them: an avatar image is reduced to its file id, and post settings are
 * split into two booleans. build() then copies the current values into an immutable creator.
 * Options that are never set stay null, except isPublic, which starts as false. Each create() call
 * makes a fresh use case and returns its Single, and the creator keeps no other state.
 */
package com.elvivik.socialcloud.sdk.api.social.community.create

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.domain.community.CreateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * The constructor is private, so instances come only from Builder.build(). Every option besides
 * displayName may be null, which means the builder never set it.
 */
class AmityCommunityCreator private constructor(
        private val displayName: String,
        private val description: String? = null,
        private val isPublic: Boolean? = false,
        private val categoryIds: List<String>? = null,
        private val metadata: JsonObject? = null,
        private val userIds: List<String>? = null,
        private val avatarFileId: String? = null,
        private val needApprovalOnPostCreation: Boolean? = null,
        private val onlyAdminCanPost: Boolean? = null,
        private val storySettings: AmityCommunityStorySettings? = null
) {

    /**
     * This function creates a community in Amity Social Network.
     *
     * @return Single of [AmityCommunity]
     */
    fun create(): Single<AmityCommunity> {
        // Arguments are passed in execute's own order, with categoryIds before isPublic. That is
        // the reverse of the constructor, so a change to either parameter list must keep the
        // positions matched.
        return CreateCommunityUseCase().execute(displayName,
                                                description,
                                                categoryIds,
                                                isPublic,
                                                metadata,
                                                userIds,
                                                avatarFileId,
                                                needApprovalOnPostCreation,
                                                onlyAdminCanPost,
                storySettings)
    }

    /**
     * displayName is the only required value and cannot change after the builder is made. Every
     * setter returns the same builder, so calls can be chained.
     */
    class Builder(private val displayName: String) {

        private var description: String? = null
        /**
         * Starts as false rather than null, so a community built without calling isPublic(...) is
         * sent as private.
         */
        private var isPublic: Boolean? = false
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var userIds: List<String>? = null
        private var avatarFileId: String? = null
        private var needApprovalOnPostCreation: Boolean? = null
        private var onlyAdminCanPost: Boolean? = null
        private var storySettings: AmityCommunityStorySettings? = null

        /**
         * Community description
         *
         * @param description Description about the community
         */
        fun description(description: String): Builder {
            // A blank string such as "   " is ignored, which leaves any earlier description, or
            // null, in place.
            if (description.isNotBlank()) {
                this.description = description
            }

            return this
        }

        /**
         * Community is either public or private.
         *
         * @param isPublic
         * [TRUE]: Public community
         * [FALSE]: Private community
         */
        fun isPublic(isPublic: Boolean): Builder {
            this.isPublic = isPublic

            return this
        }

        /**
         * (Optional) Custom categories
         *
         * @param categoryIds list of categoryIds
         */
        fun categoryIds(categoryIds: List<String>): Builder {
            this.categoryIds = categoryIds

            return this
        }

        /**
         * (Optional) Custom data
         *
         * @param metadata any JsonObject value
         */
        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata

            return this
        }

        /**
         * (Optional) List of userId to join the new community
         *
         * @param userIds list of userIds
         */
        fun userIds(userIds: List<String>): Builder {
            this.userIds = userIds

            return this
        }

        /**
         * Set community avatar
         *
         * @param avatar avatar image object
         */
        fun avatar(avatar: AmityImage): Builder {
            // Only the image's file id is kept. The AmityImage object itself is not passed on to
            // the use case.
            this.avatarFileId = avatar.fileId

            return this
        }

        /**
         * Set settings related to post in community.
         *
         * @param postSettings
         */
        fun postSettings(postSettings: AmityCommunityPostSettings): Builder {
            // Both post fields are overwritten together from one settings object, so a later
            // postSettings call replaces both of them.
            this.needApprovalOnPostCreation = postSettings.isPostReviewEnabled()
            this.onlyAdminCanPost = postSettings.onlyAdminCanPost

            return this
        }

        fun storySettings(storySettings: AmityCommunityStorySettings): Builder {
            this.storySettings = storySettings

            return this
        }

        /**
         * Copies the builder's current values into a new creator. The builder stays usable
         * afterwards, and later setter calls do not affect creators already built.
         */
        fun build(): AmityCommunityCreator {
            return AmityCommunityCreator(displayName,
                    description,
                    isPublic,
                    categoryIds,
                    metadata,
                    userIds,
                    avatarFileId,
                    needApprovalOnPostCreation,
                    onlyAdminCanPost,
                    storySettings)
        }
    }

}
