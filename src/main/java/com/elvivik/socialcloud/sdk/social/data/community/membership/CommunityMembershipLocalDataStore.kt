/*
 * Reads community members from the local user database: one row by community and user, paging
 * sources for search and dynamic queries, and a live stream of the newest matching member. Every
 * list read goes through the private query helper, which fills in the default membership filter
 * and hands sort, limit and offset to the DAO. Live streams are cached in a shared map by key and
 * nonce, so concurrent subscribers reuse one database observation.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.dao.CommunityMemberDao.Companion.TABLE
import com.syvavia.ekosdk.internal.data.model.EkoCommunityMember
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.LocalPagingSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import java.util.concurrent.ConcurrentHashMap

class CommunityMembershipLocalDataStore {
    /**
     * limit and offset come from LocalPagingSource, or are 1 and 0 for the latest-member lookup;
     * keyword is null for non-search reads.
     */
    private fun query(
        communityId: String, roles: AmityRoles, memberships: List<AmityCommunityMembership>?,
        sortBy: AmityCommunityMembershipSortOption, keyword: String?, limit: Int, offset: Int
    ) = UserDatabase.get().communityMemberDao().query(
        // No membership filter means the members and the banned, as on the server.
        communityId, (memberships ?: listOf(AmityCommunityMembership.MEMBER, AmityCommunityMembership.BANNED)).map { it.apiKey },
        roles, keyword, sortBy.orderBy, limit, offset
    )

    /**
     * Direct DAO read of one member row by community and user.
     */
    fun getMembership(communityId: String, userId: String) = UserDatabase.get().communityMemberDao().get(communityId, userId)

    /**
     * keyword is never null here; memberships may be, and query then widens it to member plus
     * banned.
     */
    fun getMemberSearchPagingSource(
        communityId: String, roles: AmityRoles, memberships: List<AmityCommunityMembership>?, sortBy: AmityCommunityMembershipSortOption, keyword: String
    ) = LocalPagingSource(TABLE) { limit, offset -> query(communityId, roles, memberships, sortBy, keyword, limit, offset) }

    /**
     * Same source without a keyword; memberships is non-null, so the default filter is never
     * applied.
     */
    fun getMemberDynamicQueryPagingSource(
        communityId: String, roles: AmityRoles, memberships: List<AmityCommunityMembership>, sortBy: AmityCommunityMembershipSortOption
    ) = LocalPagingSource(TABLE) { limit, offset -> query(communityId, roles, memberships, sortBy, null, limit, offset) }

    /** The newest matching member, read again after each change of the table; subscribers of one key and nonce share the live query. */
    fun getLatestCommunityMember(
        communityId: String, memberships: List<AmityCommunityMembership>, roles: AmityRoles, keyCreator: DynamicQueryStreamKeyCreator, nonce: Int
    ): Flowable<EkoCommunityMember> {
        // Cache key, e.g. a created key "k" with nonce 3 gives "k#3"; another nonce starts a
        // separate live query.
        val name = "${keyCreator.create()}#$nonce"
        // replay(1).refCount() shares one upstream and hands late subscribers the last member.
        // When the last subscriber leaves, doFinally removes the entry, so the next call builds a
        // fresh stream. distinctUntilChanged skips table changes that leave the newest member
        // equal.
        return live.getOrPut(name) {
            // startWithItem forces one read on subscribe, before any table change; each later
            // table signal causes another read, run in order by concatMapMaybe.
            UserDatabase.get().observe(TABLE).startWithItem(name).concatMapMaybe {
                // A null result makes fromCallable complete empty, so nothing is emitted while no
                // member matches.
                Maybe.fromCallable<EkoCommunityMember> {
                    // LAST_CREATED order with limit 1 and offset 0 takes the first row of that
                    // order.
                    query(communityId, roles, memberships, AmityCommunityMembershipSortOption.LAST_CREATED, null, 1, 0).firstOrNull()
                }
            }.distinctUntilChanged().doFinally { live.remove(name) }.replay(1).refCount()
        }
    }

    private companion object {
        /**
         * Lives in the companion, so all instances share it; an entry stays only while its stream
         * has subscribers.
         */
        val live = ConcurrentHashMap<String, Flowable<EkoCommunityMember>>()
    }
}
