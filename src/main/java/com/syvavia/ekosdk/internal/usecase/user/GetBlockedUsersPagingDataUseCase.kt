/*
 * Builds a blocked-users pager; the lambda reorders token and limit into getBlockedUsers(limit,
 * token).
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class GetBlockedUsersPagingDataUseCase {
    fun execute() = UserRepository().pager { api, token, limit -> api.getBlockedUsers(limit, token) }
}
