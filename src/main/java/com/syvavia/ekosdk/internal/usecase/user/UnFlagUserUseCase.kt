/*
 * Unflags a user by id via the repository's flag(id, false).
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class UnFlagUserUseCase {
    fun execute(userId: String) = UserRepository().flag(userId, false)
}
