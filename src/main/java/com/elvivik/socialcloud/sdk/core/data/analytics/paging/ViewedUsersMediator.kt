/*
 * Fills the local viewed-users table from the server's reach list for one item, as the remote side
 * of a Paging pager. It keeps the next-page token in memory between loads. A refresh starts from
 * the first page and passes true to save, an append uses the token, and a prepend never fetches.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserEntity
import kotlinx.coroutines.rx3.await

@OptIn(ExperimentalPagingApi::class)
class ViewedUsersMediator(private val viewedType: AmityViewedType, private val viewedId: String) : RemoteMediator<Int, UserEntity>() {

    /**
     * Null before the first load and after the last page, so an append then reports the end.
     */
    private var next: String? = null

    override suspend fun load(loadType: LoadType, state: PagingState<Int, UserEntity>): MediatorResult {
        val refresh = loadType == LoadType.REFRESH
        // For example, a PREPEND, or an APPEND before any refresh, returns end of pagination
        // without a request.
        if (!refresh && (loadType == LoadType.PREPEND || next == null)) return MediatorResult.Success(true)
        return try {
            // A refresh sends no token, so it always asks for the first page.
            val page = AnalyticsRemoteDataStore().queryReachUsers(viewedType, viewedId, state.config.pageSize, next.takeUnless { refresh }).await()
            UserDatabase.get().viewedUserDao().save(viewedType.name, viewedId, page.users.map(UserEntity::of), refresh)
            next = page.next
            // Pagination ends when the server gives no next token.
            MediatorResult.Success(next == null)
        } catch (e: Exception) {
            // A network or database failure becomes a MediatorResult.Error, and next keeps its old
            // value, so the same page can be retried.
            MediatorResult.Error(e)
        }
    }
}
