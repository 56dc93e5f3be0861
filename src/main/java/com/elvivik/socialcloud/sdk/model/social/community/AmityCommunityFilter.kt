/*
 * Community list filters mapped to the strings sent to the API.
 */
package com.elvivik.socialcloud.sdk.model.social.community

enum class AmityCommunityFilter(val apiKey: String) { ALL("all"), MEMBER("member"), NOT_MEMBER("notMember") }
