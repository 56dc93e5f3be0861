/*
 * Keeps analytics events in the analytics_event table of UserDatabase and creates the table when
 * constructed. Writes run inside one transaction and then publish the table name through
 * notifyChanged. Reads return the events of one user and sync priority, oldest id first.
 */
package com.syvavia.ekosdk.internal.data.dao

import android.database.DatabaseUtils
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone.UTC

class AnalyticsEventDao(private val database: UserDatabase) {
    private val db get() = database.db

    init {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, contentId TEXT, " +
                "contentType TEXT, activityType TEXT, syncPriority TEXT, createdAt INTEGER, updatedAt INTEGER)"
        )
    }

    fun count() = DatabaseUtils.queryNumEntries(db, TABLE).toInt()

    fun insert(events: List<AnalyticsEventEntity>) = write {
        events.forEach {
            // NULL for id lets AUTOINCREMENT assign it; times are stored as epoch milliseconds.
            db.execSQL(
                "INSERT INTO $TABLE VALUES (NULL, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(it.userId, it.contentId, it.contentType, it.activityType, it.syncPriority, it.createdAt.millis, it.updatedAt.millis)
            )
        }
    }

    fun get(userId: String, syncPriority: String, limit: Int) = db.rawQuery(
        "SELECT * FROM $TABLE WHERE userId = ? AND syncPriority = ? ORDER BY id LIMIT ?", arrayOf(userId, syncPriority, "$limit")
    ).use { c ->
        generateSequence {
            // Columns are read by position in CREATE TABLE order; id and times are set afterwards
            // because the constructor lacks them, and times come back in UTC.
            c.takeIf { it.moveToNext() }?.run {
                AnalyticsEventEntity(getString(1), getString(2), getString(3), getString(4), getString(5)).also {
                    it.id = getLong(0)
                    it.createdAt = DateTime(getLong(6), UTC)
                    it.updatedAt = DateTime(getLong(7), UTC)
                }
            }
        }.toList()
    }

    fun delete(ids: List<Long>) = write { ids.forEach { db.delete(TABLE, "id = ?", arrayOf("$it")) } }

    /**
     * Deletes the count rows with the lowest ids: with ids 1 to 10 and count 3, rows 1, 2 and 3
     * go.
     */
    fun deleteOldest(count: Int) = write { db.delete(TABLE, "id IN (SELECT id FROM $TABLE ORDER BY id LIMIT ?)", arrayOf("$count")) }

    fun deleteAll() = write { db.delete(TABLE, null, null) }

    private fun write(block: () -> Unit) {
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Reached only when block returns normally, after the transaction has ended, so observers
        // read committed rows.
        database.notifyChanged(TABLE)
    }

    companion object {
        const val TABLE = "analytics_event"
    }
}
