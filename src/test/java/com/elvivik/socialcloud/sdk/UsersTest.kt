/*
 * Tests the user repository against the stub server, with users "bob" and then "ann" logged in
 * before each test, so that "ann" is the current user. It covers a live user that emits again
 * after a flag, lookups by id, server-paged query and search, flags kept per flagging user, the
 * current user's blocks, and errors for an unknown user.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class UsersTest : SdkTest() {
    /**
     * A getter, so each use makes a new repository.
     */
    private val repo get() = AmityCoreClient.newUserRepository()

    @Before
    fun users() {
        login("bob", "Bob Brown")
        login("ann", "Ann Smith")
    }

    @Test
    fun liveUserCurrentUserAndUsersByIds() {
        val bob = repo.getUser("bob").test()
        bob.awaitCount(1)
        repo.flagUser("bob").blockingAwait()
        bob.awaitCount(2)
        // The live user emits again after the flag, with flag count 0 and then 1.
        assertEquals(listOf(0, 1), bob.values().map { it.flagCount })
        assertEquals("Ann Smith", repo.getCurrentUser().blockingFirst().displayName)
        // The unknown id is dropped, and the rest keep the order in which they were asked for.
        assertEquals(listOf("bob", "ann"), repo.getUserByIds(setOf("bob", "ann", "nobody")).blockingFirst().map { it.userId })
    }

    @Test
    fun queryAndSearchPageFromTheServer() {
        assertEquals(listOf("Ann Smith", "Bob Brown"), items(repo.getUsers().build().query()) { it.size == 2 }.map { it.displayName })
        // The lowercase keyword still finds bob's capitalised display name, so the search ignores
        // case.
        assertEquals(listOf("bob"), items(repo.searchUsers("brown").build().query()).map { it.userId })
        // waits the full 5 s: nothing may come
        assertTrue(items(repo.searchUsers("zed").build().query()) { false }.isEmpty())
    }

    @Test
    fun flagUnflagAndFlaggedByMe() {
        repo.report("bob").flag().blockingAwait()
        assertTrue(repo.isUserFlaggedByMe("bob").blockingGet())
        login("bob")
        assertFalse(repo.isUserFlaggedByMe("bob").blockingGet()) // flagged by ann, not by bob
        login("ann")
        repo.unflagUser("bob").blockingAwait()
        assertFalse(repo.isUserFlaggedByMe("bob").blockingGet())
    }

    @Test
    fun blockedUsersOfTheCurrentUser() {
        server.users.block("ann", "bob")
        server.users.block("bob", "ann")
        assertEquals(listOf("bob"), items(repo.getBlockedUsers()).map { it.userId })
    }

    @Test
    fun unknownUserEndsInTheServersError() {
        val message = "User nobody not found"
        // Each call ends in an error whose message is the server's own text.
        repo.getUser("nobody").test().await().assertError { it.message == message }
        repo.flagUser("nobody").test().await().assertError { it.message == message }
        repo.isUserFlaggedByMe("nobody").test().await().assertError { it.message == message }
    }
}
