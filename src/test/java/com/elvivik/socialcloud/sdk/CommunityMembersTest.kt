/*
 * Tests community membership through CommunityMembershipRepository and the query builder against
 * the stub server: filters, roles and sort orders, writes seen by a running query, role and ban
 * round trips, search, a live latest member and a 404. ids() gathers user ids from every page
 * until a predicate on them holds, and assertIds waits for an exact list, so later generations of
 * a live query can still meet it.
 */
package com.elvivik.socialcloud.sdk

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.community.create.AmityCommunityCreator
import com.elvivik.socialcloud.sdk.api.social.member.query.*
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption.*
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.*
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.TimeUnit

class CommunityMembersTest : SdkTest() {
    private val repo = CommunityMembershipRepository()

    /** Alice (creator), then Zoe (bob) and Carl (carol) joined in that order; dave is no member. */
    private fun community(): String {
        // Logs everyone in, leaving alice as the session user who creates the community.
        login("dave"); login("carol", "Carl"); login("bob", "Zoe"); login("alice", "Alice")
        return AmityCommunityCreator.Builder("Cats").userIds(listOf("bob", "carol")).build().create().blockingGet().communityId
    }

    private fun query(
        id: String, filter: AmityCommunityMembershipFilter = AmityCommunityMembershipFilter.MEMBER, roles: List<String> = emptyList(),
        sortBy: AmityCommunityMembershipSortOption = FIRST_CREATED
    ) = AmityCommunityMembershipQuery.Builder(id).filter(filter).roles(roles).sortBy(sortBy).build().query()

    private fun ids(members: Flowable<PagingData<AmityCommunityMember>>, until: (List<String>) -> Boolean) =
        items(members) { until(it.map { m -> m.userId }) }.map { it.userId }

    /**
     * Waits up to 5 s for exactly the expected list, then compares it with the last list seen.
     */
    private fun assertIds(expected: List<String>, members: Flowable<PagingData<AmityCommunityMember>>) = assertEquals(expected, ids(members) { it == expected })

    @Test
    fun queryFiltersByMembershipAndRolesInSortOrder() {
        val id = community()
        repo.addRoles(id, listOf("mod"), listOf("carol")).blockingAwait()
        // Display names Alice, Carl, Zoe order the ids alice, carol, bob; LAST_CREATED reverses
        // join order.
        assertIds(listOf("alice", "carol", "bob"), query(id, sortBy = DISPLAY_NAME))
        assertIds(listOf("carol", "bob", "alice"), query(id, sortBy = LAST_CREATED))
        assertIds(listOf("carol"), query(id, roles = listOf("mod")))
        repo.banUsers(id, listOf("bob")).blockingAwait()
        // Banning moves bob from the MEMBER filter to BANNED, while ALL still lists him in join
        // order.
        assertIds(listOf("alice", "carol"), query(id))
        assertIds(listOf("bob"), query(id, AmityCommunityMembershipFilter.BANNED))
        assertIds(listOf("alice", "bob", "carol"), query(id, AmityCommunityMembershipFilter.ALL))
    }

    @Test
    fun writesReachARunningQuery() {
        val id = community()
        // The 1 s delay lets the query show its first list before dave joins and bob leaves.
        repo.addUsers(id, listOf("dave")).andThen(repo.removeUsers(id, listOf("bob"))).delaySubscription(1000, TimeUnit.MILLISECONDS).subscribe()
        val seen = mutableListOf<List<String>>()
        // seen records each list the query shows until the writes appear.
        ids(query(id)) { seen += it; it == listOf("alice", "carol", "dave") }
        assertEquals(listOf("alice", "bob", "carol"), seen.first { it.isNotEmpty() })
        assertEquals(listOf("alice", "carol", "dave"), seen.last())
    }

    @Test
    fun rolesBansAndMembershipLookup() {
        val id = community()
        // Role x is added and removed, leaving carol with mod alone.
        repo.addRoles(id, listOf("mod", "x"), listOf("carol")).andThen(repo.removeRoles(id, listOf("x"), listOf("carol"))).blockingAwait()
        assertEquals(AmityCommunityMember(id, "carol", "Carl", AmityCommunityMembership.MEMBER, AmityRoles(listOf("mod"))), repo.getMembership(id, "carol"))
        repo.banUsers(id, listOf("bob")).andThen(repo.unbanUsers(id, listOf("bob"))).blockingAwait()
        // Ban then unban leaves bob NOT_MEMBER rather than MEMBER again.
        assertEquals(AmityCommunityMembership.NOT_MEMBER, repo.getMembership(id, "bob")?.membership)
        // dave never joined, so there is no membership at all.
        assertNull(repo.getMembership(id, "dave"))
    }

    @Test
    fun searchMatchesDisplayName() {
        val id = community()
        // 'ar' matches only Carl's display name.
        val found = repo.searchCommunityMembershipPagingData(id, AmityRoles(), null, DISPLAY_NAME, "ar")
        assertIds(listOf("carol"), found)
    }

    @Test
    fun latestMemberIsLive() {
        val id = community()
        val latest = repo.getLatestCommunityMember(id, AmityRoles(), listOf(AmityCommunityMembership.MEMBER),
            DynamicQueryStreamKeyCreator(id, AmityCommunityMembership.MEMBER), 1).map { it.userId }.test()
        repo.addUsers(id, listOf("bob")).andThen(repo.addUsers(id, listOf("dave"))).blockingAwait()
        // One value per addUsers call, bob then dave, in call order.
        latest.awaitCount(2).assertValues("bob", "dave")
    }

    @Test
    fun unknownCommunityFails() {
        login("alice")
        // An unknown community surfaces as a refresh load error with code 404.
        assertEquals(404, (loadError(query("nope")) as AmityException).code)
    }
}
