/*
 * Forwards each read-receipt call unchanged to a new ReadReceiptLocalDataStore created per call;
 * since that store holds no state, a fresh instance behaves the same as a shared one.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt

import com.syvavia.ekosdk.internal.ReadReceiptEntity
import io.reactivex.rxjava3.core.Completable

class ReadReceiptRepository {
    fun getReadReceipt(subChannelId: String): ReadReceiptEntity? {
        return ReadReceiptLocalDataStore().getReadReceipt(subChannelId)
    }

    /**
     * Returns the store's Completable as is, so the save still waits for a subscriber, while the
     * other methods run at once on the calling thread.
     */
    fun saveReadReceipts(readReceipts: List<ReadReceiptEntity>) :  Completable {
        return ReadReceiptLocalDataStore().saveReadReceipts(readReceipts)
    }

    fun updateLatestSegment(subChannelId: String, segment: Int) {
        ReadReceiptLocalDataStore().updateLatestSegment(subChannelId, segment)
    }

    fun updateLatestSyncSegment(subChannelId: String, segment: Int) {
        ReadReceiptLocalDataStore().updateLatestSyncSegment(subChannelId, segment)
    }

    fun deleteReadReceipt(subChannelId: String) {
        ReadReceiptLocalDataStore().deleteReadReceipt(subChannelId)
    }

    fun getUnsyncReadReceipt(): List<ReadReceiptEntity> {
        return ReadReceiptLocalDataStore().getUnsyncReadReceipt()
    }
}
