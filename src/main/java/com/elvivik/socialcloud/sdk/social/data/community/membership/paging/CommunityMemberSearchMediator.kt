/*
 * Searching a community's members uses the member query mediator unchanged, passing the community
 * id, roles, optional memberships, sort and keyword straight through to it.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership

class CommunityMemberSearchMediator(
    communityId: String, roles: AmityRoles, memberships: List<AmityCommunityMembership>?, sortBy: AmityCommunityMembershipSortOption, keyword: String
) : CommunityMemberQueryMediator(communityId, roles, memberships, sortBy, keyword)
