/*
 * Stores users in the users table and reads them back by id, either once or as a Flowable. save
 * upserts by userId and then calls notifyChanged, and that call is what makes observe read again.
 */
package com.syvavia.ekosdk.internal.data.dao

import android.database.Cursor
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserEntity
import io.reactivex.rxjava3.core.Flowable

class UserDao(private val database: UserDatabase) {

    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (userId TEXT PRIMARY KEY, displayName TEXT, flagCount INTEGER)")
    }

    fun save(users: List<UserEntity>) {
        users.forEach {
            database.db.execSQL("INSERT OR REPLACE INTO $TABLE VALUES (?, ?, ?)", arrayOf<Any?>(it.userId, it.displayName, it.flagCount))
        }
        database.notifyChanged(TABLE)
    }

    // In the order of userIds; unknown ids are left out.
    fun getByIds(userIds: Collection<String>): List<UserEntity> {
        val rows = list(
            database.db.rawQuery(
                "SELECT userId, displayName, flagCount FROM $TABLE WHERE userId IN (${userIds.joinToString { "?" }})",
                userIds.toTypedArray()
            )
        )
        // An id that appears twice in userIds yields its user twice.
        return userIds.mapNotNull { id -> rows.find { it.userId == id } }
    }

    /**
     * startWithItem makes the first read happen on subscribe; distinctUntilChanged drops re-reads
     * equal to the last list, because any write to users triggers one.
     */
    fun observe(userIds: Collection<String>): Flowable<List<UserEntity>> =
        database.observe(TABLE).startWithItem(TABLE).map { getByIds(userIds) }.distinctUntilChanged()

    companion object {
        const val TABLE = "users"

        // Reads and closes a cursor of (userId, displayName, flagCount) rows.
        fun list(cursor: Cursor) = cursor.use { c ->
            generateSequence { if (c.moveToNext()) UserEntity(c.getString(0), c.getString(1), c.getInt(2)) else null }.toList()
        }
    }
}
