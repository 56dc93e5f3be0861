/*
 * Reads and writes read-receipt rows keyed by sub-channel id through the read-receipt DAO of the
 * UserDatabase singleton, fetched afresh on each call, so the store keeps no state of its own.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt

import com.syvavia.ekosdk.internal.ReadReceiptEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

class ReadReceiptLocalDataStore {
    /**
     * Blocks the caller; a null result means the DAO returned no row for this sub-channel.
     */
    fun getReadReceipt(subChannelId: String): ReadReceiptEntity? {
        return UserDatabase.get().readReceiptDao().getByIdNow(subChannelId)

    }

    /**
     * Deferred, unlike the other methods: nothing is written until the returned Completable is
     * subscribed, and the write runs on the subscriber's scheduler.
     */
    fun saveReadReceipts(readReceipts: List<ReadReceiptEntity>) :  Completable {
        return Completable.fromAction {
            UserDatabase.get().readReceiptDao().save(readReceipts)
        }
    }

    fun updateLatestSegment(subChannelId: String, segment: Int) {
        UserDatabase.get().readReceiptDao().updateLatestSegment(subChannelId, segment)
    }

    fun updateLatestSyncSegment(subChannelId: String, segment: Int) {
        UserDatabase.get().readReceiptDao().updateLatestSyncSegment(subChannelId, segment)
    }

    fun deleteReadReceipt(subChannelId: String) {
        UserDatabase.get().readReceiptDao().deleteBySubChannelId(subChannelId)
    }


    fun getUnsyncReadReceipt(): List<ReadReceiptEntity> {
        return UserDatabase.get().readReceiptDao().getUnsyncReadReceipts()
    }
}
