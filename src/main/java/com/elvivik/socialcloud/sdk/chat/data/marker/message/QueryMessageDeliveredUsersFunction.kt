/*
 * Wraps a delivered-users request as an RxJava Function, so a stream that yields a
 * MessageMarkerApi can turn it into the query's Single.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageDeliveredUsersRequest
import com.syvavia.ekosdk.internal.api.dto.MessageDeliveredUsersQueryDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QueryMessageDeliveredUsersFunction(private val request: MessageDeliveredUsersRequest) :
    Function<MessageMarkerApi, SingleSource<out MessageDeliveredUsersQueryDto>> {
    override fun apply(t: MessageMarkerApi): SingleSource<out MessageDeliveredUsersQueryDto> {
        // The four request fields go through positionally and unchanged, so their order must match
        // the parameters of queryMessageDeliveredUsers.
        return t.queryMessageDeliveredUsers(
            request.messageId,
            request.memberships,
            request.limit,
            request.token
        )
    }
}
