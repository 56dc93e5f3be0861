/*
 * Upload stream item. PROGRESS and ERROR extend AmityUploadResult<Nothing>, so the covariant out T
 * lets them stand for any AmityUploadResult<T>; only COMPLETE carries a file.
 */
package com.elvivik.socialcloud.sdk.model.core.file.upload

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

sealed class AmityUploadResult<out T> {
    class PROGRESS(val uploadInfo: AmityUploadInfo) : AmityUploadResult<Nothing>()
    class COMPLETE<T>(val file: T) : AmityUploadResult<T>()
    class ERROR(val error: AmityException) : AmityUploadResult<Nothing>()
}
