/*
 * Keeps one read-receipt row per sub-channel, holding its latest segment and latest synced
 * segment. Each write runs through write, which executes the SQL and then announces the table
 * through notifyChanged; reads run through query, which maps rows in column order.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.ReadReceiptEntity
import com.syvavia.ekosdk.internal.data.UserDatabase

private const val TABLE = "read_receipt"

class ReadReceiptDao(private val database: UserDatabase) {
    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (subChannelId TEXT PRIMARY KEY, latestSegment INTEGER, latestSyncSegment INTEGER)")
    }

    fun getByIdNow(subChannelId: String) = query("WHERE subChannelId = ?", subChannelId).firstOrNull()

    /**
     * Returns rows such as latestSegment 12 with latestSyncSegment 9; rows where the two are equal
     * are left out.
     */
    fun getUnsyncReadReceipts() = query("WHERE latestSegment > latestSyncSegment")

    /**
     * Each receipt is written and announced on its own, so observers get one notification per row.
     */
    fun save(readReceipts: List<ReadReceiptEntity>) = readReceipts.forEach {
        write("INSERT OR REPLACE INTO $TABLE VALUES (?, ?, ?)", it.subChannelId, it.latestSegment, it.latestSyncSegment)
    }

    fun updateLatestSegment(subChannelId: String, segment: Int) =
        write("UPDATE $TABLE SET latestSegment = ? WHERE subChannelId = ?", segment, subChannelId)

    fun updateLatestSyncSegment(subChannelId: String, segment: Int) =
        write("UPDATE $TABLE SET latestSyncSegment = ? WHERE subChannelId = ?", segment, subChannelId)

    fun deleteBySubChannelId(subChannelId: String) = write("DELETE FROM $TABLE WHERE subChannelId = ?", subChannelId)

    private fun write(sql: String, vararg args: Any) {
        database.db.execSQL(sql, args)
        database.notifyChanged(TABLE)
    }

    private fun query(where: String, vararg args: String): List<ReadReceiptEntity> =
        database.db.rawQuery("SELECT * FROM $TABLE $where", args).use { c ->
            generateSequence { if (c.moveToNext()) ReadReceiptEntity(c.getString(0), c.getInt(1), c.getInt(2)) else null }.toList()
        }
}
