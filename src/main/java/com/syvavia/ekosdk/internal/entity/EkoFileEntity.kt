package com.syvavia.ekosdk.internal.entity

/**
 * Holds a file's id, url, type and a local path that can change.
 */
class EkoFileEntity(val fileId: String, val fileUrl: String?, val type: String?, var filePath: String? = null)
