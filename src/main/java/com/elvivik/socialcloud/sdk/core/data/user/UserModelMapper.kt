/*
 * Turns a stored user row into the public AmityUser model, keeping its id, display name and flag
 * count.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.entity.UserEntity
import com.syvavia.ekosdk.internal.paging.ModelMapper

class UserModelMapper : ModelMapper<UserEntity, AmityUser> {
    override fun map(entity: UserEntity) = AmityUser(entity.userId, entity.displayName, entity.flagCount)
}
