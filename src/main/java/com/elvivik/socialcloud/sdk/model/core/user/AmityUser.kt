/*
 * User value with id, optional display name and flag count.
 */
package com.elvivik.socialcloud.sdk.model.core.user

data class AmityUser(val userId: String, val displayName: String?, val flagCount: Int)
