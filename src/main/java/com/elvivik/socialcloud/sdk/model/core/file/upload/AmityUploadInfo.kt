/*
 * Wraps the upload library's FileProperties and exposes its progress value as the percentage.
 */
package com.elvivik.socialcloud.sdk.model.core.file.upload

import co.amity.rxupload.RxUploadService.FileProperties

class AmityUploadInfo(private val properties: FileProperties) {
    fun getProgressPercentage() = properties.progress
}
