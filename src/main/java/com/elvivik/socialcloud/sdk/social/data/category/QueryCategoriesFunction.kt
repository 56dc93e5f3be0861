/*
 * Packs the category list query parameters into an RxJava Function that a flatMap over a
 * CategoryApi instance applies to issue the list request.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QueryCategoriesFunction(
    private val sortBy: String,
    private val isDeleted: Boolean?,
    private val options: QueryOptionsRequestParams
) : Function<CategoryApi, SingleSource<out EkoCommunityCategoryListDto>> {

    /**
     * Only limit and token are read from options, and isDeleted is passed through as it is, so a
     * null value is forwarded rather than replaced.
     */
    override fun apply(it: CategoryApi): SingleSource<out EkoCommunityCategoryListDto> {
        return it.queryCategories(sortBy, isDeleted, options.limit, options.token)
    }
}
