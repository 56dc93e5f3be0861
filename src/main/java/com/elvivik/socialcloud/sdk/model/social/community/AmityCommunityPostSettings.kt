/*
 * Post rules, both false by default; isPostReviewEnabled just returns needApprovalOnPostCreation.
 */
package com.elvivik.socialcloud.sdk.model.social.community

data class AmityCommunityPostSettings(val needApprovalOnPostCreation: Boolean = false, val onlyAdminCanPost: Boolean = false) {
    fun isPostReviewEnabled() = needApprovalOnPostCreation
}
