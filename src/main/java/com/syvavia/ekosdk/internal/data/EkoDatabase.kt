/*
 * Opens the eko.db SQLite file at schema version 1 and creates the account and setting tables on
 * first open. open stores one process-wide instance, and get returns it or throws
 * IllegalStateException if open has not run.
 */
package com.syvavia.ekosdk.internal.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EkoDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "eko.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE account (userId TEXT PRIMARY KEY, accessToken TEXT NOT NULL, expiresAt INTEGER)")
        db.execSQL("CREATE TABLE setting (name TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Each call makes a new DAO over writableDatabase.
     */
    fun accountDao() = EkoAccountDao(writableDatabase)

    companion object {
        private var instance: EkoDatabase? = null

        fun get(): EkoDatabase = checkNotNull(instance) { "AmityCoreClient.setup() has not been called" }

        fun open(context: Context) {
            instance = EkoDatabase(context)
        }
    }
}
