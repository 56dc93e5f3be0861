/*
 * Stores file records in the file table, which it creates when constructed; insert replaces any
 * row with the same fileId and then announces the change through notifyChanged.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.EkoFileEntity

class FileDao(private val database: UserDatabase) {
    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS file (fileId TEXT PRIMARY KEY, fileUrl TEXT, type TEXT, filePath TEXT)")
    }

    fun insert(file: EkoFileEntity) {
        database.db.execSQL("INSERT OR REPLACE INTO file VALUES (?, ?, ?, ?)", arrayOf(file.fileId, file.fileUrl, file.type, file.filePath))
        database.notifyChanged("file")
    }
}
