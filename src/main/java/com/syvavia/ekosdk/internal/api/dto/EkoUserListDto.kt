/*
 * Holds one page of users and a nullable next-page token.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoUserListDto(val users: List<EkoUserDto>, val next: String?)
