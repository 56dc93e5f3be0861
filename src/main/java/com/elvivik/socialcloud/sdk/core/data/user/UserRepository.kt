/*
 * Sits between the user API and the local user table. Reads fetch from the server, store the rows,
 * then stream them from the database, so later writes reach observers. Flag calls store the user
 * the server returns. Paging maps each server page straight to models without storing it.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserEntity
import com.syvavia.ekosdk.internal.paging.TokenPagingSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class UserRepository {

    private val mapper = UserModelMapper()

    /**
     * A failure while getting the API instance fails the Single before the request is made.
     */
    private fun <T : Any> call(request: (UserApi) -> Single<T>) = AmityHttpClient.get<UserApi>().flatMap(request)

    private fun save(users: List<EkoUserDto>) = UserDatabase.get().userDao().save(users.map(UserEntity::of))

    // The stored rows of these users, fetched from the server first, then again on every change.
    private fun live(userIds: Collection<String>, fetch: (UserApi) -> Single<List<EkoUserDto>>) =
        call(fetch).doOnSuccess(::save).ignoreElement()
            .andThen(UserDatabase.get().userDao().observe(userIds))
            .map { rows -> rows.map(mapper::map) }

    /**
     * One request covers all ids, and each table change emits the whole list of stored rows.
     */
    fun observe(userIds: Collection<String>) = live(userIds) { api -> api.getUsers(userIds.toList()).map { it.users } }

    /**
     * concatMapIterable flattens each list, so each change yields the one user; when its row is
     * absent, that change emits nothing.
     */
    fun getUser(userId: String): Flowable<AmityUser> =
        live(listOf(userId)) { api -> api.getUser(userId).map { listOf(it) } }.concatMapIterable { it }

    /**
     * The user the server returns is saved, so observers of that user see the updated row.
     */
    fun flag(userId: String, flag: Boolean): Completable =
        call { if (flag) it.flag(userId) else it.unflag(userId) }.doOnSuccess { save(listOf(it)) }.ignoreElement()

    /**
     * Blocks the calling thread until the reply arrives; a reply without result throws
     * NullPointerException.
     */
    fun isFlaggedByMe(userId: String): Boolean = call { it.isFlaggedByMe(userId) }.blockingGet()["result"].asBoolean

    /**
     * fetch receives the API, the page token and the limit, and each page becomes its models
     * paired with the next token.
     */
    fun pager(fetch: (UserApi, String?, Int) -> Single<EkoUserListDto>): Flowable<PagingData<AmityUser>> =
        TokenPagingSource.pager { token, limit ->
            call { fetch(it, token, limit) }.map { page -> page.users.map { mapper.map(UserEntity.of(it)) } to page.next }
        }
}
