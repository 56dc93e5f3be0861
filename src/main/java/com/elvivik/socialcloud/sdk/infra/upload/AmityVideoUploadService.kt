/*
 * Uploads a video from a content Uri to the "api/v4/videos" endpoint and reports the upload as a
 * stream of AmityUploadResult items. The Builder collects the Uri, an optional upload id and an
 * optional feed type. The request method first checks the duration through MediaPlayer and the
 * byte size through the content resolver, then either starts the upload or emits a single ERROR.
 * Progress below 100 becomes PROGRESS; at 100 the response is parsed, stored in the user database
 * on the io scheduler and emitted as COMPLETE.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.Uri

import co.amity.rxupload.extension.upload

import com.elvivik.socialcloud.sdk.core.data.file.RawFileModelMapper
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AmityVideoUploadService private constructor(val uri: Uri,
                                            val uploadId: String?,
                                            val feedType: AmityContentFeedType? = null) : AmityUploadService<AmityUploadResult<AmityVideo>>() {

   override fun getUploadParams(): Map<String, Any> {
        // The feed type's api key is sent under the AmityContentFeedType key only when a feed type
        // was set; otherwise no extra params are sent.
        return if(feedType != null) mapOf( AmityContentFeedType.apiKey to feedType.apiKey) else emptyMap()
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityVideo>> {
        return AppContext.get().contentResolver.let { contentResolver ->

            // A duration that cannot be read does not block the upload
            val isValidDurationTime = try {
                // MediaPlayer.create returns null when it cannot prepare the Uri; assigning that
                // to the non-null type throws, and the catch treats it as valid.
                val mp: MediaPlayer = MediaPlayer.create(AppContext.get(), uri)
                val duration: Int = mp.duration
                // The duration is read before the player is reset and released, which frees its
                // native resources.
                mp.reset()
                mp.release()
                duration <= MAX_DURATION
            } catch (ex: Exception) {
                true
            }

            val descriptor: AssetFileDescriptor? = contentResolver.openAssetFileDescriptor(uri, "r")
            val fileSize: Long? = descriptor?.length
            // A null descriptor leaves fileSize null, which fails the check below and refuses the
            // upload.
            descriptor?.close()
            // For example, a 1,200,000,000-byte file takes the else branch even when its duration
            // passes.
            if (isValidDurationTime && fileSize != null && fileSize <= 1_000_000_000L) {
                uri.upload(AppContext.get(), "api/v4/videos", getUploadHeaders(), getUploadParams(), uploadId, "files")
                    .flatMap {
                        // Only progress exactly 100 persists the file; 99 still yields a PROGRESS
                        // item.
                        if (it.progress == 100) {
                            Single.fromCallable {
                                val ekoFileEntity = parseEkoFileEntity(it.responseBody)
                                ekoFileEntity.filePath = it.uri.path
                                UserDatabase.get().fileDao().insert(ekoFileEntity)
                                RawFileModelMapper().map(ekoFileEntity)
                            }.subscribeOn(Schedulers.io())
                                .flatMapPublisher { rawFile ->
                                    Flowable.just(AmityUploadResult.COMPLETE(AmityVideo(rawFile)))
                                }
                        } else {
                            Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(it)))
                        }
                    }.onErrorReturn {
                        AmityUploadResult.ERROR(parseErrorResponse(it))
                    }
            } else {
                // The same FILE_SIZE_EXCEEDED error is emitted whether the size check or the
                // duration check failed.
                val exception = AmityException.create("File size exceeded!", null, AmityError.FILE_SIZE_EXCEEDED)
                Flowable.just(
                    AmityUploadResult.ERROR(exception)
                )
            }
            
        }
    }


    class Builder {
        /**
         * build() throws if fileUri was never called, because a lateinit property is read before
         * assignment.
         */
        private lateinit var uri: Uri
        private var uploadId: String? = null
        private var feedType: AmityContentFeedType? = null

        internal fun fileUri(uri: Uri) = apply { this.uri = uri }

        fun uploadId(uploadId: String) = apply { this.uploadId = uploadId }

        internal fun feedType(feedType: AmityContentFeedType) = apply { this.feedType = feedType }

        fun build(): AmityVideoUploadService {
            return AmityVideoUploadService(uri, uploadId, feedType)
        }
    }


}
