/*
 * Describes a paged query of the members of one community, narrowed by membership filter and roles
 * and ordered by a sort option. The Builder starts from defaults (MEMBER filter, an empty
 * AmityRoles, FIRST_CREATED order), and setters overwrite them. build() copies the current values
 * into the query. query() passes them unchanged to CommunityMembershipPagingDataUseCase, which
 * returns a Flowable of PagingData.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.domain.community.member.CommunityMembershipPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * AmityCommunityMembershipQuery object
 */
class AmityCommunityMembershipQuery constructor(
    private var communityId: String,
    private var roles: AmityRoles,
    private var filter: AmityCommunityMembershipFilter,
    private var sortBy: AmityCommunityMembershipSortOption
) {

    fun query(): Flowable<PagingData<AmityCommunityMember>> {
        // A new use case is created per call, with the arguments in the order communityId, roles,
        // filter, sortBy.
        return CommunityMembershipPagingDataUseCase().execute(communityId, roles, filter, sortBy)
    }

    /**
     * AmityCommunityMembershipQuery Builder is used to build [AmityCommunityMembershipQuery]
     */
    class Builder(private var communityId: String) {

        private var filter: AmityCommunityMembershipFilter =
            AmityCommunityMembershipFilter.MEMBER
        /**
         * roles() replaces this object with a new AmityRoles instead of appending, so calling
         * roles(listOf("a")) then roles(listOf("b")) keeps only "b".
         */
        private var roles: AmityRoles = AmityRoles()
        private var sortBy: AmityCommunityMembershipSortOption =
            AmityCommunityMembershipSortOption.FIRST_CREATED

        /**
         * Filter the list of community members by membership filter.
         */
        fun filter(filter: AmityCommunityMembershipFilter): Builder {
            // Returns this explicitly, which chains the same way as the apply-based setters.
            this.filter = filter
            return this
        }


        /**
         * Filter the list of community members by roles
         */
        fun roles(roles: List<String>) = apply { this.roles = AmityRoles(roles) }


        /**
         * Sort the list of members by sort option.
         */
        fun sortBy(sortBy: AmityCommunityMembershipSortOption) = apply { this.sortBy = sortBy }

        /**
         * Build the new [AmityCommunityMembershipQuery] instance
         */
        fun build(): AmityCommunityMembershipQuery {
            // Values are read at build time; later setter calls reassign the builder's fields, so
            // they do not change a query already built.
            return AmityCommunityMembershipQuery(
                communityId,
                roles,
                filter,
                sortBy
            )
        }
    }
}
