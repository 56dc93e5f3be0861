/*
 * Builds an immutable set of community search options and passes them to CommunityQueryUseCase,
 * which returns a Flowable of paged communities. The Builder starts with filter ALL, sort
 * DISPLAY_NAME and no deleted flag. build() turns a missing keyword or category id into an empty
 * string, so the query never receives null for those two. query() makes a new use case on every
 * call.
 */
package com.elvivik.socialcloud.sdk.api.social.community.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityQueryUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityQuery private constructor(
        private val keyword: String,
        private val categoryId: String,
        private val filter: AmityCommunityFilter,
        private val sortBy: AmityCommunitySortOption,
        private val isDeleted: Boolean?
) {

    /**
     * Get community collection that matches the query options.
     *
     * @return Flowable of PagingData of [AmityCommunity] community to be queried
     */
    fun query(): Flowable<PagingData<AmityCommunity>> {
        return CommunityQueryUseCase().execute(keyword,
                                              categoryId,
                                              filter,
                                              sortBy,
                                              isDeleted)
    }


    class Builder {

        /**
         * These are nullable only to record "never set", because build() replaces null with "".
         */
        private var keyword: String? = null
        private var categoryId: String? = null
        private var filter: AmityCommunityFilter = AmityCommunityFilter.ALL
        private var sortBy: AmityCommunitySortOption = AmityCommunitySortOption.DISPLAY_NAME
        private var isDeleted: Boolean? = null


        @Deprecated(message = "This function is deprecated, please use AmitySocialClient.newCommunityRepository().searchCommunities(keyword: String) instead", replaceWith = ReplaceWith("AmitySocialClient.newCommunityRepository().searchCommunities(keyword)", imports = ["com.elvivik.socialcloud.sdk.api.social.AmitySocialClient"]))
        fun withKeyword(keyword: String) = apply {
            this.keyword = keyword
        }

        fun categoryId(categoryId: String) = apply {
            this.categoryId = categoryId
        }

        fun filter(filter: AmityCommunityFilter) = apply {
            this.filter = filter
        }

        fun includeDeleted(includeDeleted: Boolean) = apply {
            // true maps to null, the same value used when includeDeleted is never called, so only
            // false sends an explicit flag. For example, includeDeleted(false) followed by
            // includeDeleted(true) ends with null.
            this.isDeleted = if (includeDeleted) { null } else { false }
        }

        fun sortBy(sortBy: AmityCommunitySortOption) = apply {
            this.sortBy = sortBy
        }

        fun build(): AmityCommunityQuery {
            // A null keyword becomes "", so the same empty value is passed whether withKeyword was
            // never called or was called with "".
            val keyword = this.keyword ?: ""
            val categoryId = this.categoryId ?: ""
            return AmityCommunityQuery(keyword,
                                      categoryId,
                                      filter,

                                      sortBy,
                                      isDeleted)
        }
    }

}
