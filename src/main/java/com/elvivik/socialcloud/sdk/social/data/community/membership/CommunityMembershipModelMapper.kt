/*
 * Maps a stored member row to the public member model. The membership string goes through enumOf,
 * so null or an unknown value becomes NOT_MEMBER. The roles list is copied into a new AmityRoles.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.data.model.EkoCommunityMember
import com.syvavia.ekosdk.internal.paging.ModelMapper

class CommunityMembershipModelMapper : ModelMapper<EkoCommunityMember, AmityCommunityMember> {
    override fun map(entity: EkoCommunityMember) = AmityCommunityMember(
        entity.communityId, entity.userId, entity.displayName, AmityCommunityMembership.enumOf(entity.membership), AmityRoles(entity.roles)
    )
}
