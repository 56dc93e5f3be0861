/*
 * Wraps a read-users request as an RxJava Function, so a stream that yields a MessageMarkerApi can
 * turn it into the query's Single.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageReadUsersRequest
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class QueryMessageReadUsersFunction(private val request: MessageReadUsersRequest) :
    Function<MessageMarkerApi, SingleSource<out MessageReadUsersQueryDto>> {
    override fun apply(t: MessageMarkerApi): SingleSource<out MessageReadUsersQueryDto> {
        // Message id, memberships, limit and token go through positionally and unchanged, so their
        // order must match the parameters of queryMessageReadUsers.
        return t.queryMessageReadUsers(
            request.messageId,
            request.memberships,
            request.limit,
            request.token
        )
    }
}
