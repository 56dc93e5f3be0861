/*
 * Asks the server whether the caller flagged a user, blocking until it answers.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class IsUserFlaggedByMeUseCase {
    fun execute(userId: String) = UserRepository().isFlaggedByMe(userId)
}
