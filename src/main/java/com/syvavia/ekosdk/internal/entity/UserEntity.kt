package com.syvavia.ekosdk.internal.entity

import com.syvavia.ekosdk.internal.api.dto.EkoUserDto

/**
 * Holds a stored user; of copies the id, display name and flag count from an EkoUserDto.
 */
data class UserEntity(val userId: String, val displayName: String?, val flagCount: Int) {
    companion object {
        fun of(dto: EkoUserDto) = UserEntity(dto.userId, dto.displayName, dto.flagCount)
    }
}
