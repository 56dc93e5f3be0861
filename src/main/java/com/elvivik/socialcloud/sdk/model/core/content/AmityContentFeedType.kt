/*
 * Feed types with their API strings; AmityContentFeedType.apiKey is the key "feedType", while
 * POST.apiKey is "post".
 */
package com.elvivik.socialcloud.sdk.model.core.content

enum class AmityContentFeedType(val apiKey: String) {
    POST("post"), MESSAGE("message");

    companion object {
        const val apiKey = "feedType"
    }
}
