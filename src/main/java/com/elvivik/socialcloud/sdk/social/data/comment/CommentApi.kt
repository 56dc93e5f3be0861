/*
 * Retrofit definition of the comment endpoints under api/v3/comments. Create and update send a
 * request body. Update, delete and the flag calls put the comment id in the path. Most calls
 * return the comment-and-user list payload, delete returns a deletion result, and the flag check
 * returns raw JSON.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val COMMENT = "api/v3/comments/{commentId}"

interface CommentApi {
    @POST("api/v3/comments")
    fun createComment(@Body request: CommentCreateRequest): Single<EkoCommentAndUserListDto>

    @PUT(COMMENT)
    fun updateComment(@Path("commentId") commentId: String, @Body request: CommentUpdateRequest): Single<EkoCommentAndUserListDto>

    /**
     * hardDelete is sent as the "permanent" query flag, e.g. true gives ?permanent=true.
     */
    @DELETE(COMMENT)
    fun deleteComment(@Path("commentId") commentId: String, @Query("permanent") hardDelete: Boolean): Single<EkoDeletionDto>

    /**
     * Retrofit omits null query values, and a list becomes one repeated parameter per item, e.g.
     * values ["text","image"] gives dataTypes=text&dataTypes=image. first, last, matchType and
     * values default to null, so callers may leave them out.
     */
    @GET("api/v3/comments")
    fun queryComments(
        @Query("referenceId") referenceId: String, @Query("referenceType") referenceType: String,
        @Query("filterByParentId") filterByParentId: Boolean, @Query("parentId") parentId: String?,
        @Query("isDeleted") isDeleted: Boolean?, @Query("sortBy") sortBy: String?, @Query("limit") limit: Int?,
        @Query("skip") skip: Int?, @Query("first") first: Int? = null, @Query("last") last: Int? = null,
        @Query("type") type: String?, @Query("token") token: String?,
        @Query("matchType") matchType: String? = null, @Query("dataTypes") values: List<String>? = null
    ): Single<EkoCommentAndUserListDto>

    /**
     * POST on the flag path flags; DELETE on the same path unflags and GET reads the state.
     */
    @POST("$COMMENT/flag")
    fun flagComment(@Path("commentId") commentId: String): Single<EkoCommentAndUserListDto>

    @DELETE("$COMMENT/flag")
    fun unflagComment(@Path("commentId") commentId: String): Single<EkoCommentAndUserListDto>

    /** {"result": true} when the caller has flagged the comment. */
    @GET("$COMMENT/flag")
    fun isFlaggedByMe(@Path("commentId") commentId: String): Single<JsonObject>

    /**
     * Each id becomes its own commentIds query parameter, so the URL grows with the list.
     */
    @GET("api/v3/comments/list")
    fun getCommentByIds(@Query("commentIds") commentIds: List<String>): Single<EkoCommentAndUserListDto>
}
