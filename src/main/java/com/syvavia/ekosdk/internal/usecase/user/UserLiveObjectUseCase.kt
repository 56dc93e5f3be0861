/*
 * Returns the repository's user lookup for one id, unchanged.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class UserLiveObjectUseCase {
    fun execute(userId: String) = UserRepository().getUser(userId)
}
