/*
 * Wraps a category id in an RxJava Function so that a flatMap over a CategoryApi instance can
 * issue the get-category request for that id.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class GetCategoryFunction(private val categoryId: String) :
    Function<CategoryApi, SingleSource<out EkoCommunityCategoryListDto>> {

    override fun apply(it: CategoryApi): SingleSource<out EkoCommunityCategoryListDto> {
        return it.getCategory(categoryId)
    }
}
