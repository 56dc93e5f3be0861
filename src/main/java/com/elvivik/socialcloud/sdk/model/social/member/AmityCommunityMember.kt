/*
 * One user's place in a community: display name, membership state and roles.
 */
package com.elvivik.socialcloud.sdk.model.social.member

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

data class AmityCommunityMember(
    val communityId: String,
    val userId: String,
    val displayName: String?,
    val membership: AmityCommunityMembership,
    val roles: AmityRoles
)
