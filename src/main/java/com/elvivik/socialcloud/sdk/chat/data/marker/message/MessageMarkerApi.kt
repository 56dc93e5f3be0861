/*
 * Declares calls for message markers and for paging the users who read or received a message.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.syvavia.ekosdk.internal.api.dto.MessageDeliveredUsersQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageMarkerQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto
import io.reactivex.rxjava3.core.Single

interface MessageMarkerApi {
    /**
     * Takes several message ids in one call.
     */
    fun queryMessageMarkers(messageIds: List<String>): Single<MessageMarkerQueryDto>

    /**
     * memberships, limit and token may be null, matching the fields of MessageReadUsersRequest.
     */
    fun queryMessageReadUsers(messageId: String, memberships: List<String>?, limit: Int?, token: String?): Single<MessageReadUsersQueryDto>

    fun queryMessageDeliveredUsers(messageId: String, memberships: List<String>?, limit: Int?, token: String?): Single<MessageDeliveredUsersQueryDto>
}
