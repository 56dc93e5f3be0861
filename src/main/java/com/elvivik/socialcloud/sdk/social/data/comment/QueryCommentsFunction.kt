/*
 * Turns a CommentQueryRequest into a CommentApi.queryComments call, for use as a flatMap step over
 * a CommentApi instance.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QueryCommentsFunction(private val request: CommentQueryRequest) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        // Only the first eight arguments are given by position, and type and token are given by
        // name, so first, last and the data-type filter take the defaults CommentApi declares for
        // them.
        return it.queryComments(
            request.referenceId, request.referenceType,
            request.filterByParentId, request.parentId,
            request.isDeleted,
            request.sortBy, request.options.limit, request.options.skip,
            type = request.options.type,
            token = request.options.token
        )
    }
}
