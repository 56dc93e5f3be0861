/*
 * Applied to a CommentApi, asks whether the current user has flagged the given comment and yields
 * the raw JSON object response without parsing it.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class IsCommentFlaggedByMeFunction(private val commentId: String) :
    Function<CommentApi, SingleSource<out JsonObject>> {

    override fun apply(it: CommentApi): SingleSource<out JsonObject> {
        return it.isFlaggedByMe(commentId)
    }
}
