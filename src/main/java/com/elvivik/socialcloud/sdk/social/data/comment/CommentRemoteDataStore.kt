/*
 * Issues comment create, update, delete, query, flag and lookup calls over HTTP, each returned as
 * an RxJava Single. Every method takes the same path: it obtains a CommentApi from
 * AmityHttpClient.get and flatMaps it through a small Function object from this package. That
 * object holds the call's arguments and invokes the matching CommentApi method. No state is kept
 * between calls, and request objects are built when the method runs. The API call itself is made
 * only when the CommentApi Single emits, and an error from obtaining the API ends the returned
 * Single with that error.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentUpdateRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

class CommentRemoteDataStore {
    fun createComment(referenceType: String,
                      referenceId: String,
                      parentId: String?,
                      commentId: String?,
                      data: JsonObject?,
                      attachments: JsonArray?,
                      metadata: JsonObject?,
                      mentionees: List<AmityMentioneeTarget>?)
        : Single<EkoCommentAndUserListDto> {

        // All arguments go into the request unchanged, so a null commentId, parentId or mentionees
        // list reaches the server as null rather than being filled in here.
        val request = CommentCreateRequest(
            commentId, referenceType, referenceId, parentId, data, attachments, metadata, mentionees
        )

        return AmityHttpClient.get(CommentApi::class)
            .flatMap(CreateCommentFunction(request))
    }

    fun updateComment(commentId: String,
                      data: JsonObject?,
                      attachments: JsonArray?,
                      metadata: JsonObject?,
                      mentionees: List<AmityMentioneeTarget>?): Single<EkoCommentAndUserListDto> {
        val request = CommentUpdateRequest(
            commentId,
            data, attachments, metadata, mentionees
        )

        // commentId is both inside the request and handed separately to UpdateCommentFunction,
        // which passes it to CommentApi.updateComment as its own argument.
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(UpdateCommentFunction(commentId, request))
    }

    fun deleteComment(commentId: String,
                      hardDelete: Boolean): Single<EkoDeletionDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(DeleteCommentFunction(commentId, hardDelete))
    }

    /**
     * Goes through QueryCommentsFunction, which forwards only limit, skip, type and token from the
     * options and no data-type filter; use getComments when first, last or dataTypes must reach
     * the server.
     */
    fun queryComments(request: CommentQueryRequest): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(QueryCommentsFunction(request))
    }

    fun flagComment(commentId: String): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(FlagCommentFunction(commentId))
    }

    fun unflagComment(commentId: String): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(UnflagCommentFunction(commentId))
    }

    fun isFlaggedByMe(commentId: String): Single<JsonObject> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(IsCommentFlaggedByMeFunction(commentId))
    }

    fun getComments(request: CommentQueryRequest): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(GetCommentsFunction(request))
    }

    fun getCommentByIds(commentIds: List<String>): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap(GetCommentByIdsFunction(commentIds))
    }

}
