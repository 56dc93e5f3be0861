// Back-end server stand-in (tests and example only): comments.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Comments: create, update, soft and hard delete, query, flags. */
class CommentRoutes(private val server: StubServer) {
    class Comment(val commentId: String, val body: JsonObject, val userId: String) {
        var isDeleted = false
        val flaggedBy = mutableSetOf<String>()

        fun field(name: String): String? = body[name]?.asString

        // "text" when the data has text, plus each attachment's type.
        fun dataTypes() = listOfNotNull("text".takeIf { body.getAsJsonObject("data")?.has("text") == true }) +
            body.getAsJsonArray("attachments")?.map { it.asJsonObject["type"].asString }.orEmpty()

        fun dto() = body.deepCopy().apply {
            addProperty("commentId", commentId)
            addProperty("userId", userId)
            addProperty("isDeleted", isDeleted)
            addProperty("flagCount", flaggedBy.size)
            add("dataTypes", JsonArray().apply { dataTypes().forEach(::add) })
        }
    }

    val comments = linkedMapOf<String, Comment>()
    private var created = 0

    init {
        val path = "api/v3/comments"
        server.route("POST", path) { call ->
            if (call.body["referenceId"]?.asString.isNullOrEmpty()) throw StubError(400, "referenceId is required")
            call.body["parentId"]?.let { comment(it.asString) }
            val id = call.body["commentId"]?.asString ?: "comment${++created}"
            reply(listOf(Comment(id, call.body, call.userId).also { comments[id] = it }))
        }
        server.route("PUT", "$path/{commentId}") { call ->
            val comment = comment(call)
            listOf("data", "attachments", "metadata", "mentionees").forEach { key -> call.body[key]?.let { comment.body.add(key, it) } }
            reply(listOf(comment))
        }
        server.route("DELETE", "$path/{commentId}") { call ->
            val comment = comment(call)
            if (call.bool("permanent") == true) comments.remove(comment.commentId) else comment.isDeleted = true
            mapOf("success" to true)
        }
        server.route("GET", path) { call ->
            val isDeleted = call.bool("isDeleted")
            val types = call.params("dataTypes")
            var found = comments.values.filter {
                it.field("referenceType") == call.param("referenceType") && it.field("referenceId") == call.param("referenceId") &&
                    (call.bool("filterByParentId") != true || it.field("parentId") == call.param("parentId")) &&
                    (isDeleted == null || it.isDeleted == isDeleted) && (types.isEmpty() ||
                    if (call.param("matchType") == "exact") it.dataTypes().toSet() == types.toSet() else it.dataTypes().any(types::contains))
            }
            if (call.param("sortBy") != "firstCreated") found = found.reversed()
            call.int("first")?.let { found = found.take(it) }
            call.int("last")?.let { found = found.takeLast(it) }
            val (page, next) = call.page(found.drop(call.int("skip") ?: 0))
            reply(page, next)
        }
        server.route("GET", "$path/list") { call -> reply(call.params("commentIds").mapNotNull { comments[it] }) }
        server.route("POST", "$path/{commentId}/flag") { call -> reply(listOf(comment(call).apply { flaggedBy += call.userId })) }
        server.route("DELETE", "$path/{commentId}/flag") { call -> reply(listOf(comment(call).apply { flaggedBy -= call.userId })) }
        server.route("GET", "$path/{commentId}/flag") { call -> mapOf("result" to (call.userId in comment(call).flaggedBy)) }
    }

    private fun comment(call: StubCall) = comment(call.path("commentId"))

    private fun comment(id: String) = comments[id] ?: throw StubError(404, "Comment $id not found")

    private fun reply(list: List<Comment>, next: String? = null) = mapOf(
        "comments" to list.map { it.dto() },
        "users" to list.map { it.userId }.distinct().mapNotNull { server.sessions.users[it]?.dto() },
        "next" to next
    )
}
