/*
 * Pages straight from a remote fetch: each load passes the prior reply's token (null at first) and
 * the load size, and the reply's next token, if any, keys the next page.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.amity.rxbridge.toRx3
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await

/**
 * Pages straight from the server: each page's reply names the token of the next one.
 */
class TokenPagingSource<T : Any>(
    private val fetch: (token: String?, limit: Int) -> Single<Pair<List<T>, String?>>
) : PagingSource<String, T>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> = try {
        val (items, next) = fetch(params.key, params.loadSize).await()
        LoadResult.Page(items, null, next)
    } catch (e: Exception) {
        // Fetch failures become error results rather than thrown exceptions.
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<String, T>): String? = null

    companion object {
        /**
         * The first load asks for 60 items (the default three pages), later loads for 20.
         */
        fun <T : Any> pager(fetch: (token: String?, limit: Int) -> Single<Pair<List<T>, String?>>): Flowable<PagingData<T>> =
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) { TokenPagingSource(fetch) }.flow.toRx3()
    }
}
