/*
 * Builds one Retrofit client for the HTTP API on first use and hands out service interfaces from
 * it. Requests pass the logging, authentication and error interceptors in that order, under
 * certificate pinning, and Gson converts the bodies. The base URL is read from EkoEndpoint.httpUrl
 * only when the client is built, so it must be set before the first get, or reset must follow the
 * change.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.syvavia.ekosdk.internal.api.http.AmityAuthenticationInterceptor
import com.syvavia.ekosdk.internal.api.http.AmityLoggingInterceptor
import io.reactivex.rxjava3.core.Single
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.reflect.KClass

object AmityHttpClient {

    /**
     * DateTime is written with toString, Joda's ISO 8601 form, and read back with DateTime.parse;
     * a JSON null maps to null in both directions.
     */
    val gson: Gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, object : TypeAdapter<DateTime>() {
        override fun write(out: JsonWriter, value: DateTime?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): DateTime? =
            if (reader.peek() == JsonToken.NULL) reader.nextNull().let { null } else DateTime.parse(reader.nextString())
    }).create()

    // A reply outside 2xx fails the call with the server's message and the HTTP status.
    private val errorInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val body = response.body?.string().orEmpty()
            // The message field of a JSON body is used first; if there is none, the raw body is
            // used, and if the body is empty, the HTTP status message.
            val message = runCatching { JsonParser.parseString(body).asJsonObject["message"].asString }
                .getOrDefault(body.ifEmpty { response.message })
            throw AmityException.create(message, null, response.code)
        }
        response
    }

    private var retrofit: Retrofit? = null

    /** Drops the client, so that the next call builds one on the current endpoint. */
    fun reset() {
        retrofit = null
    }

    /**
     * Synchronized, so two threads calling at once do not each build a client.
     */
    @Synchronized
    private fun retrofit(): Retrofit = retrofit ?: Retrofit.Builder()
        .baseUrl(EkoEndpoint.httpUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(AmityLoggingInterceptor())
                .addInterceptor(AmityAuthenticationInterceptor())
                .addInterceptor(errorInterceptor)
                .certificatePinner(AmityOkHttp.certificatePinner())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .build()
        .also { retrofit = it }

    /**
     * Creating the service inside fromCallable means the client is built on subscription, on the
     * subscribing thread.
     */
    fun <T : Any> get(clazz: KClass<T>): Single<T> = Single.fromCallable { retrofit().create(clazz.java) }

    inline fun <reified T : Any> get(): Single<T> = get(T::class)
}
