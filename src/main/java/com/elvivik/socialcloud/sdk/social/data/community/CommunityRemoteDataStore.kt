/*
 * Wraps each community REST operation in an RxJava Single: it builds a request object when one is
 * needed, obtains the CommunityApi from AmityHttpClient, and runs the call inside flatMap. The API
 * method runs only when the client Single emits. Every method except deleteCommunity resolves to a
 * CommunityListQueryDto; deleteCommunity resolves to an EkoDeletionDto. The class keeps no state
 * of its own, so its methods can be called in any order.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUpdateRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

internal class CommunityRemoteDataStore{

    fun createCommunity(displayName: String,
                        description: String?,
                        categoryIds: List<String>?,
                        isPublic: Boolean?,
                        metadata: JsonObject?,
                        userIds: List<String>?,
                        avatarFileId: String?,
                        needApprovalOnPostCreation: Boolean?,
                        onlyAdminCanPost: Boolean?,
                        storySettings: AmityCommunityStorySettings?,
                        ): Single<CommunityListQueryDto> {
        // Arguments are positional, so their order must match the CommunityCreateRequest
        // constructor. Of storySettings only allowComment is sent, and a null storySettings sends
        // null.
        val request = CommunityCreateRequest(
            displayName,
            description,
            categoryIds,
            isPublic,
            metadata,
            userIds,
            avatarFileId,
            needApprovalOnPostCreation,
            onlyAdminCanPost,
            storySettings?.allowComment,
        )
        // The request is built before the client is fetched, so a failure while getting
        // CommunityApi still surfaces as an error of the returned Single.
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.createCommunity(request)
        }
    }

    fun updateCommunity(communityId: String,
                        displayName: String?,
                        description: String?,
                        categoryIds: List<String>?,
                        isPublic: Boolean?,
                        metadata: JsonObject?,
                        avatarFileId: String?,
                        needApprovalOnPostCreation: Boolean?,
                        onlyAdminCanPost: Boolean?,
                        storySettings: AmityCommunityStorySettings?
    ): Single<CommunityListQueryDto> {
        // Unlike create, isPublic comes before categoryIds here, matching this constructor's
        // parameter order. userIds is not part of an update. The last three arguments are named,
        // and allowCommentInStory is null when storySettings is null.
        val request = CommunityUpdateRequest(
            communityId,
            displayName,
            description,
            isPublic,
            categoryIds,
            metadata,
            avatarFileId,
            needApprovalOnPostCreation = needApprovalOnPostCreation,
            onlyAdminCanPost = onlyAdminCanPost,
            allowCommentInStory = storySettings?.allowComment,
        )
        return AmityHttpClient.get<CommunityApi>().flatMap {
            // communityId is passed twice: once inside the request body and once as the API path
            // argument.
            it.updateCommunity(communityId, request)
        }
    }

    fun joinCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.joinCommunity(communityId)
        }
    }

    fun leaveCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.leaveCommunity(communityId)
        }
    }

    /**
     * Resolves to a deletion result rather than the community payload that the other operations
     * return.
     */
    fun deleteCommunity(communityId: String): Single<EkoDeletionDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.deleteCommunity(communityId)
        }
    }

    fun getCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.getCommunity(communityId)
        }
    }

    /**
     * Only limit and token are taken from options, so other fields of QueryOptionsRequestParams do
     * not affect this call.
     */
    fun getRecommendedCommunities(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.getRecommendedCommunities(options.limit, options.token)
        }
    }

    fun getTrendingCommunities(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.getTrendingCommunities(options.limit, options.token)
        }
    }

    /**
     * Every filter defaults to null, but options has no default. Because options comes last,
     * callers that skip any filter must pass it by name.
     */
    fun queryCommunities(
        keyword: String? = null,
        categoryId: String? = null,
        filter: String? = null,
        sortBy: String? = null,
        isDeleted: Boolean? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> {
        return AmityHttpClient.get<CommunityApi>().flatMap {
            it.queryCommunities(
                keyword,
                categoryId,
                filter,
                sortBy,
                isDeleted,
                options.limit,
                options.token
            )
        }
    }
}
