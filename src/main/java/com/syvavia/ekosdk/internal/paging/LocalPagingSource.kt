/*
 * Pages a local query by offset and invalidates itself when the observed table changes, so the
 * pager builds a fresh source.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syvavia.ekosdk.internal.data.UserDatabase

/**
 * Offset paging over a local query; a change of [table] invalidates it, so the pager reloads.
 */
class LocalPagingSource<E : Any>(
    table: String,
    private val query: (limit: Int, offset: Int) -> List<E>
) : PagingSource<Int, E>() {

    init {
        val changes = UserDatabase.get().observe(table).subscribe { invalidate() }
        // Unsubscribes once this source is invalidated.
        registerInvalidatedCallback { changes.dispose() }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, E> {
        val offset = params.key ?: 0
        val items = query(params.loadSize, offset)
        // A page shorter than loadSize ends paging; 20 rows at offset 40 with loadSize 20 give
        // next key 60.
        return LoadResult.Page(items, null, if (items.size < params.loadSize) null else offset + items.size)
    }

    override fun getRefreshKey(state: PagingState<Int, E>): Int? = null
}
