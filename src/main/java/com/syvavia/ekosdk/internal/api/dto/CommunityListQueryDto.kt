/*
 * Holds one page of a community reply: communities, users and community members, plus a nullable
 * next-page token.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.syvavia.ekosdk.internal.data.model.EkoCommunityMember

data class CommunityListQueryDto(
    val communities: List<AmityCommunity>,
    val users: List<EkoUserDto>,
    val communityUsers: List<EkoCommunityMember>,
    val next: String?
)
