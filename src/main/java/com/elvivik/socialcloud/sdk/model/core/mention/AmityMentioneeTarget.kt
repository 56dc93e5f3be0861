package com.elvivik.socialcloud.sdk.model.core.mention

/** [type] "user" with the mentioned [userIds], or "channel". */
data class AmityMentioneeTarget(val type: String, val userIds: List<String> = emptyList())
