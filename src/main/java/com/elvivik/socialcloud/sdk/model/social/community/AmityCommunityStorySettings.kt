/*
 * Story rules for a community; comments are allowed by default.
 */
package com.elvivik.socialcloud.sdk.model.social.community

data class AmityCommunityStorySettings(val allowComment: Boolean = true)
