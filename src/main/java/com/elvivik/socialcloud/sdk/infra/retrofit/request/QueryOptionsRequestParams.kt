/*
 * Optional paging options for list requests; Retrofit leaves a null field out of the query.
 */
package com.elvivik.socialcloud.sdk.infra.retrofit.request

data class QueryOptionsRequestParams(
    val limit: Int? = null,
    val skip: Int? = null,
    val first: Int? = null,
    val last: Int? = null,
    val type: String? = null,
    val token: String? = null
)
