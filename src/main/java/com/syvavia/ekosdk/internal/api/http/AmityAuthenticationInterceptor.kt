/*
 * Adds a bearer token to outgoing OkHttp requests aimed at the configured API host, reading the
 * current account from the database on every request; requests to other hosts go through
 * unchanged.
 */
package com.syvavia.ekosdk.internal.api.http

import android.net.Uri

import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.data.EkoDatabase

import okhttp3.Interceptor
import okhttp3.Response

class AmityAuthenticationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Read synchronously on the calling thread for each request, so a token change applies to
        // the next request.
        val account = EkoDatabase.get().accountDao().getCurrentAccountNow()
        val apiHost = Uri.parse(EkoEndpoint.httpUrl).host
        val originalHost = originalRequest.url.host

        // Only attach the access token to requests that go to the API host
        val newRequest = if (apiHost == originalHost) {
            chain.request().newBuilder().run {
                // When there is no account, an empty token is still sent rather than the header
                // being left off.
                header("Authorization", String.format("Bearer %s", account?.accessToken ?: ""))
                build()
            }
        } else {
            originalRequest
        }

        return chain.proceed(newRequest)
    }
}
