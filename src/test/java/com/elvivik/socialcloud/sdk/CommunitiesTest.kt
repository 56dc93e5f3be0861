/*
 * Tests community creation, update, query and search through the public builders against the stub
 * server. create() blocks on a new community with one category, 'none' by default; names()
 * collects every page of a query's display names; code() blocks on a Single and returns its
 * AmityException code, failing with a cast error if the Single succeeds.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.social.community.create.AmityCommunityCreator
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunityQuery
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption.*
import com.elvivik.socialcloud.sdk.api.social.community.search.AmityCommunitySearch
import com.elvivik.socialcloud.sdk.api.social.community.update.AmityCommunityUpdate
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.*
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunitiesTest : SdkTest() {
    private fun create(name: String, category: String = "none") =
        AmityCommunityCreator.Builder(name).categoryIds(listOf(category)).build().create().blockingGet()

    private fun names(query: AmityCommunityQuery.Builder) = items(query.build().query()).map { it.displayName }
    private fun code(single: Single<*>) = (runCatching { single.blockingGet() }.exceptionOrNull() as AmityException).code

    @Test
    fun createSendsEveryFieldAndMakesMembers() {
        // Alice logs in last, so she is the creator; bob only joins through userIds.
        login("bob"); login("alice")
        val meta = JsonObject().apply { addProperty("k", "v") }
        val c = AmityCommunityCreator.Builder("Cats").description("About").isPublic(true).categoryIds(listOf("pets"))
            .metadata(meta).userIds(listOf("bob")).avatar(AmityImage("f1")).postSettings(AmityCommunityPostSettings(true, true))
            .storySettings(AmityCommunityStorySettings(false)).build().create().blockingGet()
        // The result must echo every builder field, with the avatar reduced to its file id f1.
        assertEquals(AmityCommunity(c.communityId, "Cats", "About", true, listOf("pets"), meta, "f1",
            AmityCommunityPostSettings(true, true), AmityCommunityStorySettings(false), true, 2, false), c)
        // An empty display name is refused with 400.
        assertEquals(400, code(AmityCommunityCreator.Builder("").build().create()))
    }

    @Test
    fun updateChangesOnlyTheFieldsSet() {
        login("alice")
        val c = AmityCommunityCreator.Builder("Cats").description("About").build().create().blockingGet()
        val u = AmityCommunityUpdate.Builder(c.communityId).displayName("Dogs").postSettings(AmityCommunityPostSettings(onlyAdminCanPost = true))
            .storySettings(AmityCommunityStorySettings(false)).build().apply().blockingGet()
        // Only displayName and the two settings may change; the description and the rest stay as
        // created.
        assertEquals(c.copy(displayName = "Dogs", postSettings = AmityCommunityPostSettings(false, true), storySettings = AmityCommunityStorySettings(false)), u)
        // Updating an unknown id fails with 404.
        assertEquals(404, code(AmityCommunityUpdate.Builder("nope").displayName("x").build().apply()))
    }

    @Test
    fun queryFiltersByCategoryMembershipAndDeletion() {
        login("bob")
        // Bob creates B in pets and C; alice then creates A in pets, so she is a member of A only.
        create("B", "pets"); val c = create("C")
        login("alice")
        create("A", "pets")
        assertEquals(listOf("A", "B"), names(AmityCommunityQuery.Builder().categoryId("pets")))
        assertEquals(listOf("A"), names(AmityCommunityQuery.Builder().filter(AmityCommunityFilter.MEMBER)))
        assertEquals(listOf("B", "C"), names(AmityCommunityQuery.Builder().filter(AmityCommunityFilter.NOT_MEMBER)))
        // C is deleted on the server only, so includeDeleted alone decides whether it shows.
        server.communities.markDeleted(c.communityId)
        assertEquals(listOf("A", "B"), names(AmityCommunityQuery.Builder().includeDeleted(false)))
        assertEquals(listOf("A", "B", "C"), names(AmityCommunityQuery.Builder().includeDeleted(true)))
    }

    @Test
    fun querySortsAndSearchMatchesName() {
        login("alice")
        listOf("Bats", "Cats", "Ants").forEach { create(it) }
        // Created as Bats, Cats, Ants yet listed alphabetically, so the default sort is by name.
        assertEquals(listOf("Ants", "Bats", "Cats"), names(AmityCommunityQuery.Builder()))
        // FIRST_CREATED keeps creation order and LAST_CREATED reverses it.
        assertEquals(listOf("Bats", "Cats", "Ants"), names(AmityCommunityQuery.Builder().sortBy(FIRST_CREATED)))
        assertEquals(listOf("Ants", "Cats", "Bats"), names(AmityCommunityQuery.Builder().sortBy(LAST_CREATED)))
        // Search 'at' matches Bats and Cats but not Ants.
        assertEquals(listOf("Bats", "Cats"), items(AmityCommunitySearch.Builder("at").build().query()).map { it.displayName })
    }

    @Test
    fun queryPagesAcrossPages() {
        login("alice")
        repeat(61) { create("c$it") }
        // items keeps touching the last item, so pages load until all 61 arrive.
        assertEquals(61, items(AmityCommunityQuery.Builder().build().query()) { it.size == 61 }.size)
        // All 61 came in exactly two list requests.
        assertEquals(2, server.requests.count { it == "GET /api/v3/communities" })
    }
}
