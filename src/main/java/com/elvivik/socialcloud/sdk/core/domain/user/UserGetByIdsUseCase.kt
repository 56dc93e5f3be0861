/*
 * Streams the stored users for a set of ids after one server fetch.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class UserGetByIdsUseCase {
    fun execute(userIds: Set<String>) = UserRepository().observe(userIds)
}
