/*
 * Holds one page of comments with users and a nullable next-page token; each comment carries
 * parent, data, types, deletion and flags.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonObject

data class EkoCommentAndUserListDto(val comments: List<Comment>, val users: List<EkoUserDto>, val next: String?) {
    data class Comment(
        val commentId: String,
        val parentId: String?,
        val userId: String,
        val data: JsonObject?,
        val dataTypes: List<String>,
        val isDeleted: Boolean,
        val flagCount: Int
    )
}
