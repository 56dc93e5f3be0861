/*
 * Starts video uploads through AmityVideoUploadService and hands back its stream of upload
 * results.
 */
package com.elvivik.socialcloud.sdk.api.core.file

import android.net.Uri
import com.elvivik.socialcloud.sdk.infra.upload.AmityVideoUploadService
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import io.reactivex.rxjava3.core.Flowable

/**
 * The constructor is internal, so callers get instances through AmityCoreClient.newFileRepository.
 */
class AmityFileRepository internal constructor() {
    /**
     * feedType reaches the builder only when given; null leaves that builder setting untouched.
     */
    fun uploadVideo(uri: Uri, feedType: AmityContentFeedType? = null): Flowable<AmityUploadResult<AmityVideo>> =
        AmityVideoUploadService.Builder().fileUri(uri).apply { feedType?.let { feedType(it) } }.build()
            .makeUploadServiceRequest()
}
