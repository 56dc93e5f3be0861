/*
 * Tests the comment remote store against the stub server on post p1, logged in as u1 (Ann):
 * create, update, lookup by ids, soft and hard delete, replies, sort, token and skip/first paging,
 * data-type filters and flags. The helpers reduce replies to comment texts, and fails() asserts a
 * 404 error.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRemoteDataStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest.DataTypes
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CommentsTest : SdkTest() {
    private val store = CommentRemoteDataStore()
    /**
     * Reads each comment's 'text' data field; a comment without data makes it throw.
     */
    private val EkoCommentAndUserListDto.texts get() = comments.map { it.data!!["text"].asString }

    @Before
    fun user() = login("u1", "Ann")

    private fun text(text: String) = JsonObject().apply { addProperty("text", text) }

    /**
     * Returns the created comment's id; a parentId makes it a reply, and attachments is parsed as
     * a JSON array.
     */
    private fun create(text: String, parentId: String? = null, attachments: String? = null) = store.createComment(
        "post", "p1", parentId, null, text(text), attachments?.let { JsonParser.parseString(it).asJsonArray }, null, null
    ).blockingGet().comments[0].commentId

    private fun query(parent: Boolean = false, parentId: String? = null, isDeleted: Boolean? = null) =
        store.queryComments(CommentQueryRequest("p1", "post", parent, parentId, isDeleted)).blockingGet().texts

    private fun get(options: QueryOptionsRequestParams = QueryOptionsRequestParams(), sort: String? = null, types: DataTypes? = null) =
        store.getComments(CommentQueryRequest("p1", "post", sortBy = sort, options = options, dataTypes = types)).blockingGet()

    private fun Single<*>.fails() = test().await().assertError { (it as AmityException).code == 404 }

    @Test
    fun createUpdateGetByIds() {
        val id = create("hi")
        // The update reply carries the author, so its display name is Ann.
        assertEquals("Ann", store.updateComment(id, text("edited"), null, null, null).blockingGet().users[0].displayName)
        assertEquals(listOf("edited"), query())
        // The unknown id is skipped rather than failing the lookup.
        assertEquals(listOf("edited"), store.getCommentByIds(listOf(id, "nope")).blockingGet().texts)
        store.updateComment("nope", text("x"), null, null, null).fails()
    }

    @Test
    fun softDeleteKeepsHardDeleteRemoves() {
        val soft = create("soft")
        assertEquals(true, store.deleteComment(soft, false).blockingGet().success)
        store.deleteComment(create("hard"), true).blockingGet()
        // Soft delete keeps the comment listed but marked isDeleted; hard delete removes it, and
        // isDeleted=false hides the soft one too.
        assertEquals(listOf("soft"), query())
        assertEquals(true, store.getCommentByIds(listOf(soft)).blockingGet().comments[0].isDeleted)
        assertEquals(listOf<String>(), query(isDeleted = false))
        store.deleteComment("nope", true).fails()
    }

    @Test
    fun replyOnlyUnderItsParent() {
        val parent = create("parent")
        create("reply", parent)
        // The default order is newest first and includes replies; parent=true keeps top-level
        // comments, and a parentId keeps only that parent's replies.
        assertEquals(listOf("reply", "parent"), query())
        assertEquals(listOf("parent"), query(parent = true))
        assertEquals(listOf("reply"), query(true, parent))
    }

    @Test
    fun getCommentsSortPagesAndDataTypes() {
        create("a")
        create("b", attachments = """[{"type":"image"}]""")
        create("c")
        // firstCreated gives creation order; the default, seen in the paging lines, is the
        // reverse.
        assertEquals(listOf("a", "b", "c"), get(sort = "firstCreated").texts)
        val page = get(QueryOptionsRequestParams(limit = 2))
        assertEquals(listOf("c", "b"), page.texts)
        // The token from the 2-row page c, b brings the last comment, a.
        assertEquals(listOf("a"), get(QueryOptionsRequestParams(limit = 2, token = page.next)).texts)
        assertEquals(listOf("b"), get(QueryOptionsRequestParams(skip = 1, first = 2)).texts)
        // Only b has an image attachment, so 'any' image yields b and 'exact' text yields c and a.
        assertEquals(listOf("b"), get(types = DataTypes("any", listOf("image"))).texts)
        assertEquals(listOf("c", "a"), get(types = DataTypes("exact", listOf("text"))).texts)
    }

    @Test
    fun flagAndUnflag() {
        val id = create("hi")
        assertEquals(1, store.flagComment(id).blockingGet().comments[0].flagCount)
        assertEquals(true, store.isFlaggedByMe(id).blockingGet()["result"].asBoolean)
        assertEquals(0, store.unflagComment(id).blockingGet().comments[0].flagCount)
        store.flagComment("nope").fails()
    }
}
