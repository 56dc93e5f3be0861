/*
 * Holds a prepared CommentCreateRequest in an RxJava Function so that a flatMap over a CommentApi
 * instance sends it to createComment; the same request object is reused if apply runs again.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentCreateRequest

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class CreateCommentFunction(private val request: CommentCreateRequest) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        return it.createComment(request)
    }
}
