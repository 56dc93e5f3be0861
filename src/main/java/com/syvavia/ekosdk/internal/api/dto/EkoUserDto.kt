/*
 * Holds a user's id, optional display name and flag count.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoUserDto(
    val userId: String,
    val displayName: String? = null,
    val flagCount: Int = 0
)
