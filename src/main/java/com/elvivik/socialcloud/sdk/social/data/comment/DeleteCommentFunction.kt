/*
 * Carries a comment id and a hard-delete choice into an RxJava Function that, applied to a
 * CommentApi, calls deleteComment with both and yields the deletion result.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentFunction(private val commentId: String,
                                     private val hardDelete: Boolean
) :
    Function<CommentApi, SingleSource<out EkoDeletionDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoDeletionDto> {
        return it.deleteComment(commentId, hardDelete)
    }
}
