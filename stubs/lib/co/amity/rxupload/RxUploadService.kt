// Stand-in for the upload library's service: keeps the base URL, the size limit and an OkHttp client built
// with the given interceptors and certificate pinner.
package co.amity.rxupload

import android.net.Uri
import java.io.IOException
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object RxUploadService {
    internal lateinit var url: String
    internal lateinit var client: OkHttpClient
    internal var maximumFileSize = 0

    fun init(url: String, settings: Settings, interceptors: List<Interceptor>, certificatePinner: CertificatePinner) {
        this.url = url
        maximumFileSize = settings.maximumFileSize
        client = OkHttpClient.Builder().certificatePinner(certificatePinner).apply { interceptors.forEach(::addInterceptor) }.build()
    }

    class Settings(val maximumFileSize: Int) {
        class Builder(private val maximumFileSize: Int) {
            fun build() = Settings(maximumFileSize)
            companion object { fun maximumFileSize(bytes: Int) = Builder(bytes) }
        }
    }

    /** A progress item: progress 0..100; at 100 the server's reply. */
    class FileProperties(val uri: Uri, val progress: Int, val responseBody: String? = null)

    class HttpError(val code: Int, val body: String?) : IOException("HTTP $code")
}
