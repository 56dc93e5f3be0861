/*
 * Membership states with their API strings. enumOf turns null or any unmatched string into
 * NOT_MEMBER, e.g. "pending" gives NOT_MEMBER, while "banned" gives BANNED.
 */
package com.elvivik.socialcloud.sdk.model.social.member

enum class AmityCommunityMembership(val apiKey: String) {
    MEMBER("member"), NOT_MEMBER("none"), BANNED("banned");

    companion object {
        fun enumOf(value: String?) = values().find { it.apiKey == value } ?: NOT_MEMBER
    }
}
