package com.syvavia.ekosdk.internal.paging

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator

/**
 * For sort orders in which a new row may land anywhere: the local source is invalidated on every
 * change of its table, so the same pager serves.
 */
class DynamicQueryStreamPagerCreator<E : Any, M : Any>(
    pagingConfig: PagingConfig,
    mediator: RemoteMediator<Int, E>,
    pagingSourceFactory: () -> PagingSource<Int, E>,
    modelMapper: ModelMapper<E, M>
) : QueryStreamPagerCreator<E, M>(pagingConfig, mediator, pagingSourceFactory, modelMapper)
