/*
 * Tests the chat remote stores against the stub server: channel member queries with membership and
 * role filters, keyword, sort and token paging, muting, message flags, 404s for unknown ids, and
 * read-receipt sync bookkeeping. Before each test, channel c1 holds u1 (Bob, logged in), u2 (Zoe)
 * and u3 (Amy).
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt.ReadReceiptRepository
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagRemoteDataStore
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.internal.ReadReceiptEntity
import org.joda.time.DateTime
import org.joda.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import stubserver.StubUser

class ChatTest : SdkTest() {
    private val members = ChannelMembershipRemoteDataStore()

    @Before
    fun channel() {
        server.channels.addChannel("c1")
        server.sessions.users += listOf("u2" to StubUser("u2", "Zoe"), "u3" to StubUser("u3", "Amy"))
        login("u1", "Bob")
        members.addChannelMembers("c1", listOf("u1", "u2", "u3")).blockingGet()
    }

    /**
     * Every query asks for 2 rows, so the three members span two pages.
     */
    private fun query(m: List<String>? = null, roles: List<String>? = null, keyword: String? = null, sort: String? = null, token: String? = null) =
        members.queryChannelMembers("c1", keyword, roles, m, sort, QueryOptionsRequestParams(limit = 2, token = token)).blockingGet()

    private fun ids(m: List<String>? = null, roles: List<String>? = null) = query(m, roles).channelUsers.map { it.userId }

    @Test
    fun membersRolesBans() {
        // The default order gives u3 then u2 on the 2-row first page, leaving u1 off it.
        assertEquals(listOf("u3", "u2"), ids())
        members.assignChannelRole("c1", "mod", listOf("u1")).blockingGet()
        assertEquals(listOf("u1"), ids(roles = listOf("mod")))
        members.unassignChannelRole("c1", "mod", listOf("u1")).blockingGet()
        members.removeChannelMembers("c1", listOf("u3")).blockingGet()
        members.banChannelMembers("c1", listOf("u2")).blockingGet()
        // With u3 removed and u2 banned, the member filter keeps only u1 and the banned filter
        // only u2.
        assertEquals(listOf("u1"), ids(listOf("member")))
        assertEquals(listOf("u2"), ids(listOf("banned")))
        assertEquals(listOf<String>(), ids(roles = listOf("mod")))
        members.unbanChannelMembers("c1", listOf("u2")).blockingGet()
        // After the unban the default query still lists only u1, so unbanning does not bring u2
        // back.
        assertEquals(listOf("u1"), ids())
    }

    @Test
    fun keywordSortAndPages() {
        // Lowercase 'zo' finds Zoe, so keyword matching ignores case.
        assertEquals("u2", query(keyword = "zo").channelUsers.single().userId)
        val first = query(sort = "displayName")
        // Display-name order is Amy, Bob, Zoe: u3 and u1 fill page one, and u2 comes on the page
        // that first.next names.
        assertEquals(listOf("u3", "u1"), first.channelUsers.map { it.userId })
        assertEquals("u2", query(sort = "displayName", token = first.next).channelUsers.single().userId)
    }

    @Test
    fun muteBecomesMutedUntil() {
        members.muteChannel("c1", Duration.standardMinutes(5)).blockingAwait()
        members.muteChannelMembers("c1", Duration.standardMinutes(1), listOf("u2")).blockingAwait()
        val now = DateTime.now()
        val reply = query(keyword = "zoe")
        // Channel muted for 5 minutes: mutedUntil must pass now plus 4, leaving a minute for
        // elapsed time.
        assertTrue(reply.channels[0].mutedUntil!!.isAfter(now.plusMinutes(4)))
        // Member muted for 1 minute: mutedUntil falls between now and now plus 2.
        assertTrue(reply.channelUsers[0].mutedUntil!!.run { isAfter(now) && isBefore(now.plusMinutes(2)) })
    }

    @Test
    fun messageFlagsAndUnknownIds() {
        server.channels.addMessage("c1", "m1")
        val flags = MessageFlagRemoteDataStore()
        assertEquals(1, flags.flagMessage("m1").blockingGet().messages[0].flagCount)
        assertTrue(flags.isFlaggedByMe("m1").blockingGet()["result"].asBoolean)
        assertEquals(0, flags.unflagMessage("m1").blockingGet().messages[0].flagCount)
        // Unknown message and channel ids both fail with code 404.
        flags.flagMessage("nope").test().await().assertError { (it as AmityException).code == 404 }
        members.muteChannel("nope", Duration.ZERO).test().await().assertError { (it as AmityException).code == 404 }
    }

    @Test
    fun readReceiptLeavesUnsyncOnceSynced() {
        val receipts = ReadReceiptRepository()
        receipts.saveReadReceipts(listOf(ReadReceiptEntity("s1", 3, 3), ReadReceiptEntity("s2", 1, 1))).blockingAwait()
        receipts.updateLatestSegment("s1", 5)
        // Latest segment 5 now exceeds synced 3, so s1 is unsynced; s2, equal at 1, is not.
        assertEquals(listOf(ReadReceiptEntity("s1", 5, 3)), receipts.getUnsyncReadReceipt())
        receipts.updateLatestSyncSegment("s1", 5)
        // Once synced to 5, s1 no longer counts.
        assertEquals(listOf<ReadReceiptEntity>(), receipts.getUnsyncReadReceipt())
        receipts.deleteReadReceipt("s1")
        assertNull(receipts.getReadReceipt("s1"))
    }
}
