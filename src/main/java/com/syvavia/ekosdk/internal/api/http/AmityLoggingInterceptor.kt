/*
 * Wraps OkHttp's HttpLoggingInterceptor so that its output goes to AmityLog under the tag
 * "OkHttp".
 */
package com.syvavia.ekosdk.internal.api.http

import com.elvivik.socialcloud.sdk.log.AmityLog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class AmityLoggingInterceptor : Interceptor {

    private val timberLogger = HttpLoggingInterceptor.Logger { message ->
        AmityLog.tag("OkHttp").i(message)
    }
    /**
     * At level NONE the wrapped interceptor only proceeds the chain, and raising the level would
     * route logs through timberLogger.
     */
    private val okhttpLogger = HttpLoggingInterceptor(timberLogger)
        .setLevel(HttpLoggingInterceptor.Level.NONE)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = okhttpLogger.intercept(chain)
}
