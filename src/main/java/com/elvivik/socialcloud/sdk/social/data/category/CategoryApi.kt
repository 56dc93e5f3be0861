/*
 * Category calls: fetch one by id, or a sorted page filtered by deletion state and paged by limit
 * and token.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Single

interface CategoryApi {
    fun getCategory(categoryId: String): Single<EkoCommunityCategoryListDto>

    fun queryCategories(sortBy: String, isDeleted: Boolean?, limit: Int?, token: String?): Single<EkoCommunityCategoryListDto>
}
