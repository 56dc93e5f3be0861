package com.syvavia.ekosdk.internal

/** Unsynced while [latestSegment] is above [latestSyncSegment]. */
data class ReadReceiptEntity(val subChannelId: String, val latestSegment: Int, val latestSyncSegment: Int)
