/*
 * Lists the two content kinds a viewed item can be: post or story.
 */
package com.elvivik.socialcloud.sdk.model.core.analytics

enum class AmityViewedType { POST, STORY }
