/*
 * Saves a page of community members to the local table, filling each member's display name from
 * the user list in the same response; nothing runs until the Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

class CommunityMembershipQueryPersister {
    fun persist(dto: CommunityListQueryDto): Completable = Completable.fromAction {
        // Map of userId to displayName: a member with no matching user gets a null name, and for a
        // repeated userId the last one wins.
        val names = dto.users.associate { it.userId to it.displayName }
        UserDatabase.get().communityMemberDao().save(dto.communityUsers.map { it.copy(displayName = names[it.userId]) })
    }
}
