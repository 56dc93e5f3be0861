/*
 * Captures a list of comment ids and, when applied to a CommentApi, fetches those comments in one
 * getCommentByIds call, passing the list through unchanged.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class GetCommentByIdsFunction(private val commentIds: List<String>) :
    Function<CommentApi, SingleSource<out EkoCommentAndUserListDto>> {

    override fun apply(it: CommentApi): SingleSource<out EkoCommentAndUserListDto> {
        return it.getCommentByIds(commentIds)
    }
}
