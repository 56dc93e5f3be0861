/*
 * Holds a single success flag parsed from a reply.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoDeletionDto(val success: Boolean)
