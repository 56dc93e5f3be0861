/*
 * Lists community sort orders, each with its apiKey string.
 */
package com.elvivik.socialcloud.sdk.api.social.community.query

enum class AmityCommunitySortOption(val apiKey: String) { DISPLAY_NAME("displayName"), FIRST_CREATED("firstCreated"), LAST_CREATED("lastCreated") }
