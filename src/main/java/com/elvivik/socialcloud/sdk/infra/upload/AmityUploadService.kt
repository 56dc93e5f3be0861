/*
 * Base for upload services that emit a Flowable of T, with shared helpers that parse the server's
 * file reply and turn failures into AmityException. Subclasses supply the parameters, headers and
 * request stream. MAX_DURATION is a shared constant.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import co.amity.rxupload.RxUploadService.HttpError
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.google.gson.JsonParser
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.entity.EkoFileEntity
import io.reactivex.rxjava3.core.Flowable

abstract class AmityUploadService<T : Any> {
    abstract fun getUploadParams(): Map<String, Any>
    abstract fun getUploadHeaders(): Map<String, Any>
    abstract fun makeUploadServiceRequest(): Flowable<T>

    // One file was sent: the reply lists it.
    fun parseEkoFileEntity(responseBody: String?) = AmityHttpClient.gson.fromJson(responseBody, Array<EkoFileDto>::class.java)
        .first().let { EkoFileEntity(it.fileId, it.fileUrl, it.type) }

    /**
     * For an HttpError the message is the JSON body's "message" string; if the body is not that
     * JSON, the message falls back to e.g. "HTTP 413", and the code is the HTTP status. Any other
     * error uses its message, or its toString when the message is null, with code 0 (UNKNOWN).
     */
    fun parseErrorResponse(error: Throwable): AmityException = if (error is HttpError) AmityException.create(
        runCatching { JsonParser.parseString(error.body).asJsonObject["message"].asString }.getOrDefault("HTTP ${error.code}"),
        error, error.code)
    else AmityException.create(error.message ?: "$error", error, AmityError.UNKNOWN)

    companion object {
        // Evaluates to 7,200,000, which is two hours if read as milliseconds.
        const val MAX_DURATION = 2 * 60 * 60 * 1000
    }
}
