/*
 * File record keyed by fileId; url, type and local path may each be null.
 */
package com.elvivik.socialcloud.sdk.model.core.file

data class AmityRawFile(val fileId: String, val fileUrl: String?, val type: String?, val filePath: String?)
