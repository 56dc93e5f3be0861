// Stand-in for the upload library's Uri extension: a multipart POST of the file's bytes, with progress items.
package co.amity.rxupload.extension

import android.content.Context
import android.net.Uri
import co.amity.rxupload.RxUploadService
import co.amity.rxupload.RxUploadService.FileProperties
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

// uploadId names an upload so that the library can cancel it; the stand-in does not use it.
fun Uri.upload(context: Context, path: String, headers: Map<String, Any>, params: Map<String, Any>,
               uploadId: String?, multipartKey: String): Flowable<FileProperties> = Flowable.create<FileProperties>({ emitter ->
    val bytes = context.contentResolver.openInputStream(this)!!.use { it.readBytes() }
    if (bytes.size > RxUploadService.maximumFileSize) throw IOException("File over ${RxUploadService.maximumFileSize} bytes")
    val file = object : RequestBody() {
        override fun contentType() = null
        override fun contentLength() = bytes.size.toLong()
        override fun writeTo(sink: BufferedSink) = bytes.indices.step(8192).forEach { at ->
            val n = minOf(8192, bytes.size - at)
            sink.write(bytes, at, n).flush()
            emitter.onNext(FileProperties(this@upload, ((at + n) * 99L / bytes.size).toInt())) // 100 waits for the reply
        }
    }
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply { params.forEach { (k, v) -> addFormDataPart(k, "$v") } }
        .addFormDataPart(multipartKey, lastPathSegment, file).build()
    val request = Request.Builder().url(RxUploadService.url.toHttpUrl().resolve(path)!!).post(body)
        .apply { headers.forEach { (k, v) -> header(k, "$v") } }.build()
    RxUploadService.client.newCall(request).execute().use {
        val text = it.body?.string()
        if (!it.isSuccessful) throw RxUploadService.HttpError(it.code, text)
        emitter.onNext(FileProperties(this, 100, text))
        emitter.onComplete()
    }
}, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
