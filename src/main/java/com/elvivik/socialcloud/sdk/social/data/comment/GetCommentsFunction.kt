/*
 * Turns a CommentQueryRequest into the full positional argument list of CommentApi.queryComments,
 * for use as a flatMap step over a CommentApi instance.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class GetCommentsFunction(private val request: CommentQueryRequest) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        // Unlike QueryCommentsFunction, this also forwards first, last and the data-type filter;
        // when dataTypes is null, the safe calls pass null for both matchType and values.
        return it.queryComments(
            request.referenceId, request.referenceType, request.filterByParentId, request.parentId,
            request.isDeleted, request.sortBy, request.options.limit, request.options.skip, request.options.first,
            request.options.last, request.options.type, request.options.token,
            request.dataTypes?.matchType,
            request.dataTypes?.values
        )
    }
}
