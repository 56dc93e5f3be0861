/*
 * Builds a paging source over the locally stored viewers of one item. Rows are keyed by the viewed
 * type's enum name and the item id.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.dao.ViewedUserDao
import com.syvavia.ekosdk.internal.entity.UserEntity
import com.syvavia.ekosdk.internal.paging.LocalPagingSource

class ViewedUsersPagerCreator(private val viewedType: AmityViewedType, private val viewedId: String) :
    () -> PagingSource<Int, UserEntity> {

    /**
     * Each invoke builds a new source, which the Paging library needs after each invalidation;
     * pages are read by limit and offset.
     */
    override fun invoke(): PagingSource<Int, UserEntity> = LocalPagingSource(ViewedUserDao.TABLE) { limit, offset ->
        UserDatabase.get().viewedUserDao().page(viewedType.name, viewedId, limit, offset)
    }
}
