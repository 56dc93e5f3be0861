/*
 * Image reference identified only by its file id.
 */
package com.elvivik.socialcloud.sdk.model.core.file

data class AmityImage(val fileId: String)
