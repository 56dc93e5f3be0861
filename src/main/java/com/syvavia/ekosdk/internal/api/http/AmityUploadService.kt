/*
 * Sets up the RxUploadService client against the API endpoint, with logging and authentication
 * interceptors, a 1 GiB size cap and the SDK's certificate pinner.
 */
package com.syvavia.ekosdk.internal.api.http

import co.amity.rxupload.RxUploadService

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.syvavia.ekosdk.internal.api.EkoEndpoint

import okhttp3.Interceptor

/**
 * This class is needed for initializing upload client
 */
class AmityUploadService {

    companion object {
        fun initService() {
            val url = EkoEndpoint.httpUrl
            // 1024 * 1024 * 1024 = 1,073,741,824 bytes, which is below Int's maximum of
            // 2,147,483,647, so toInt below keeps the value.
            val fileSizeLimitInBytes = 1024 * 1024 * 1024L

            val interceptors = listOf<Interceptor>(
                AmityLoggingInterceptor(),
                AmityAuthenticationInterceptor()
            )
            val settings = RxUploadService.Settings.Builder.maximumFileSize(fileSizeLimitInBytes.toInt())
                .build()

            RxUploadService.init(url, settings, interceptors, AmityOkHttp.certificatePinner())
        }
    }

}
