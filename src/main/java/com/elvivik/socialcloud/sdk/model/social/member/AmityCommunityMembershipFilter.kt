/*
 * Membership filters as lists of API strings; ALL expands to ["member", "banned"].
 */
package com.elvivik.socialcloud.sdk.model.social.member

enum class AmityCommunityMembershipFilter(private vararg val memberships: String) {
    ALL("member", "banned"), MEMBER("member"), BANNED("banned");

    fun getMemberships() = memberships.toList()
}
