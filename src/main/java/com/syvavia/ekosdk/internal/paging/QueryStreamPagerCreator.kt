package com.syvavia.ekosdk.internal.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages a local table that the mediator fills from the server, mapping each row to its model.
 */
open class QueryStreamPagerCreator<E : Any, M : Any>(
    private val pagingConfig: PagingConfig,
    private val mediator: RemoteMediator<Int, E>,
    private val pagingSourceFactory: () -> PagingSource<Int, E>,
    private val modelMapper: ModelMapper<E, M>
) {
    fun create(): Flow<PagingData<M>> =
        Pager(pagingConfig, null, mediator, pagingSourceFactory).flow
            .map { page -> page.map { modelMapper.map(it) } }
}
