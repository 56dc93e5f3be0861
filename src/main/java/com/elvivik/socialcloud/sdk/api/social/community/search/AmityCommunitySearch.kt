/*
 * Builds a set of community search parameters and turns it into a paged stream of matching
 * communities. The Builder collects keyword, category, membership filter, sort option and the
 * deletion flag. build() packs them into the private-constructor class, so instances only come
 * from the Builder. query() then hands them unchanged to CommunitySearchUseCase, which returns a
 * Flowable of PagingData.
 */
package com.elvivik.socialcloud.sdk.api.social.community.search

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.domain.community.CommunitySearchUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunitySearch private constructor(
    private val keyword: String,
    private val categoryId: String,
    private val filter: AmityCommunityFilter,
    private val sortBy: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) {

    /**
     * Creates a fresh use case on every call, so each call returns its own stream built from the
     * same stored values.
     */
    fun query(): Flowable<PagingData<AmityCommunity>> {
        return CommunitySearchUseCase().execute(keyword, categoryId, filter, sortBy, isDeleted)
    }

    class Builder(private var keyword: String? = null) {

        private var categoryId: String? = null
        private var filter: AmityCommunityFilter = AmityCommunityFilter.ALL
        private var sortBy: AmityCommunitySortOption =
            AmityCommunitySortOption.DISPLAY_NAME
        /**
         * Starts null and only becomes false through includeDeleted(false); includeDeleted(true)
         * puts it back to null rather than true.
         */
        private var isDeleted: Boolean? = null

        /**
         * Search for communities with the given category ID.
         */
        fun categoryId(categoryId: String) = apply { this.categoryId = categoryId }

        /**
         * Filter list communities by community membership.
         */
        fun filter(filter: AmityCommunityFilter) = apply { this.filter = filter }

        /**
         * Include deleted communities into the return list of the query.
         */
        fun includeDeleted(includeDeleted: Boolean) =
            apply { this.isDeleted = if (includeDeleted) null else false }

        /**
         * Sort the list of communities by sort option.
         */
        fun sortBy(sortBy: AmityCommunitySortOption) =
            apply { this.sortBy = sortBy }

        /**
         * A missing keyword or category ID is passed on as an empty string instead of null, while
         * isDeleted keeps its null.
         */
        fun build(): AmityCommunitySearch {
            return AmityCommunitySearch(
                keyword ?: "",
                categoryId ?: "",
                filter,
                sortBy,
                isDeleted
            )
        }
    }

}
