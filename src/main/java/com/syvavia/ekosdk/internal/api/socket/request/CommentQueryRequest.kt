package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams

/** With [filterByParentId], only the replies of [parentId] (top-level comments when null). */
data class CommentQueryRequest(
    val referenceId: String,
    val referenceType: String,
    val filterByParentId: Boolean = false,
    val parentId: String? = null,
    val isDeleted: Boolean? = null,
    val sortBy: String? = null,
    val options: QueryOptionsRequestParams = QueryOptionsRequestParams(),
    val dataTypes: DataTypes? = null
) {
    /** Comments holding any of ([matchType] "any") or exactly ("exact") these data types. */
    data class DataTypes(val matchType: String, val values: List<String>)
}
