/*
 * Gets paged memberships of one community by handing the community id, roles, filter and sort to a
 * new CommunityMembershipRepository, adding no logic of its own.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.member

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

class CommunityMembershipPagingDataUseCase {
    fun execute(communityId: String, roles: AmityRoles, filter: AmityCommunityMembershipFilter, sortBy: AmityCommunityMembershipSortOption) =
        CommunityMembershipRepository().getCommunityMembershipPagingData(communityId, roles, filter, sortBy)
}
