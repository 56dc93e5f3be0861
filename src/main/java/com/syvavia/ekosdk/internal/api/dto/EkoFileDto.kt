/*
 * Holds one file record in which only fileId is required, while the URL, type, attributes, status
 * and JSON-shaped videoUrl may be absent.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class EkoFileDto(
    val fileId: String,
    val fileUrl: String? = null,
    val type: String? = null,
    val attributes: JsonObject? = null,
    val status: String? = null,
    val videoUrl: JsonElement? = null
) : EkoObjectDto()
