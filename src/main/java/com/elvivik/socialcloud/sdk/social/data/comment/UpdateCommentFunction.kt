/*
 * Applied to a CommentApi, sends the update request for the given comment id; the id is kept apart
 * from the request so that it can be passed to updateComment as its own argument.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentUpdateRequest

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UpdateCommentFunction(private val commentId: String,
                                     private val request: CommentUpdateRequest
) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        return it.updateComment(commentId, request)
    }
}
