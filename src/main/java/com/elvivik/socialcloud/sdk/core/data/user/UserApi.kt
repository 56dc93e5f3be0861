/*
 * Declares the user endpoints: keyword queries, lookups by id list or single id, flagging and
 * unflagging, the flag check, and the caller's block list. queryUsers and getUsers share the
 * api/v3/users path and differ only in their query parameters.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    /**
     * A null keyword, limit or token is left out of the URL.
     */
    @GET("api/v3/users")
    fun queryUsers(@Query("keyword") keyword: String?, @Query("limit") limit: Int?, @Query("token") token: String?): Single<EkoUserListDto>

    /**
     * Each id becomes its own parameter, so the ids a and b give userIds=a&userIds=b.
     */
    @GET("api/v3/users")
    fun getUsers(@Query("userIds") userIds: List<String>): Single<EkoUserListDto>

    @GET("api/v3/users/{userId}")
    fun getUser(@Path("userId") userId: String): Single<EkoUserDto>

    @POST("api/v3/users/{userId}/flag")
    fun flag(@Path("userId") userId: String): Single<EkoUserDto>

    @DELETE("api/v3/users/{userId}/flag")
    fun unflag(@Path("userId") userId: String): Single<EkoUserDto>

    // Replies {"result": Boolean}.
    @GET("api/v3/users/{userId}/flag")
    fun isFlaggedByMe(@Path("userId") userId: String): Single<JsonObject>

    /**
     * Uses the v4 path, unlike the other user calls; limit and token page the list.
     */
    @GET("api/v4/me/user-blocks")
    fun getBlockedUsers(@Query("limit") limit: Int?, @Query("token") token: String?): Single<EkoUserListDto>
}
