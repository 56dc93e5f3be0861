/*
 * Pairs each membership sort order's key with an SQL ORDER BY clause; display names sort
 * case-insensitively.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

enum class AmityCommunityMembershipSortOption(val apiKey: String, val orderBy: String) {
    FIRST_CREATED("firstCreated", "createdAt"), LAST_CREATED("lastCreated", "createdAt DESC"), DISPLAY_NAME("displayName", "displayName COLLATE NOCASE")
}
