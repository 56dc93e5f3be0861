/*
 * Video wrapper over a raw file that exposes only its file id.
 */
package com.elvivik.socialcloud.sdk.model.core.file

class AmityVideo(private val rawFile: AmityRawFile) {
    fun getFileId() = rawFile.fileId
}
