/*
 * Links viewed content to user ids in viewed_user and keeps the user details in the users table of
 * UserDao. save stores both, and page joins the two tables to read one slice.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserEntity

/** The reach users of each viewed content, in the server's order (the rowid's). */
class ViewedUserDao(private val database: UserDatabase) {

    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (viewedType TEXT, viewedId TEXT, userId TEXT)")
    }

    fun save(viewedType: String, viewedId: String, users: List<UserEntity>, replace: Boolean) {
        database.userDao().save(users)
        // Without replace, the new links are appended after the old ones, and an id already
        // present gets a second row.
        if (replace) database.db.delete(TABLE, "viewedType = ? AND viewedId = ?", arrayOf(viewedType, viewedId))
        users.forEach { database.db.execSQL("INSERT INTO $TABLE VALUES (?, ?, ?)", arrayOf(viewedType, viewedId, it.userId)) }
        database.notifyChanged(TABLE)
    }

    fun page(viewedType: String, viewedId: String, limit: Int, offset: Int) = UserDao.list(
        database.db.rawQuery(
            "SELECT u.userId, u.displayName, u.flagCount FROM $TABLE v JOIN ${UserDao.TABLE} u ON u.userId = v.userId " +
                "WHERE v.viewedType = ? AND v.viewedId = ? ORDER BY v.rowid LIMIT ? OFFSET ?",
            arrayOf(viewedType, viewedId, "$limit", "$offset")
        )
    )

    companion object {
        const val TABLE = "viewed_user"
    }
}
