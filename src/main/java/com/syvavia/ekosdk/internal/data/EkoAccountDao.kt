/*
 * Reads and writes the stored account and named settings in the account and setting tables that
 * EkoDatabase creates. Through this class the account table holds at most one row: save clears it
 * before inserting, and reads take the first row.
 */
package com.syvavia.ekosdk.internal.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount

class EkoAccountDao(private val db: SQLiteDatabase) {

    fun getCurrentAccountNow(): EkoAccount? =
        db.rawQuery("SELECT userId, accessToken, expiresAt FROM account LIMIT 1", null).use {
            // Checking isNull keeps a missing expiry as null, since getLong would read it as 0.
            if (it.moveToFirst()) EkoAccount(it.getString(0), it.getString(1), if (it.isNull(2)) null else it.getLong(2)) else null
        }

    /** One account at a time: saving replaces whoever was stored. */
    fun save(account: EkoAccount) {
        db.delete("account", null, null)
        db.insert("account", null, ContentValues().apply {
            put("userId", account.userId)
            put("accessToken", account.accessToken)
            put("expiresAt", account.expiresAt)
        })
    }

    fun delete() {
        db.delete("account", null, null)
    }

    fun saveSetting(name: String, value: String) {
        // CONFLICT_REPLACE on the name key overwrites a setting that already exists.
        db.insertWithOnConflict("setting", null, ContentValues().apply {
            put("name", name)
            put("value", value)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getSetting(name: String): String? =
        db.rawQuery("SELECT value FROM setting WHERE name = ?", arrayOf(name)).use { if (it.moveToFirst()) it.getString(0) else null }
}
