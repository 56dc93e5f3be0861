/*
 * Captures a comment id so that a flatMap over a CommentApi instance can issue the flag-comment
 * call for it, yielding the comment-and-user list.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class FlagCommentFunction(private val commentId: String) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        return it.flagComment(commentId)
    }
}
