// Back-end server stand-in (tests and example only): users, flags and blocks.
package stubserver

/** Users (made by login), their flags, and blocks that tests put in through [block]. */
class UserRoutes(private val server: StubServer) {

    init {
        server.route("GET", "api/v3/users") { call ->
            val ids = call.params("userIds")
            if (ids.isNotEmpty()) return@route list(ids.mapNotNull { users[it] } to null)
            val keyword = call.param("keyword").orEmpty()
            list(call.page(users.values.filter { it.displayName.contains(keyword, ignoreCase = true) }.sortedBy { it.displayName }))
        }
        server.route("GET", "api/v3/users/{userId}") { user(it).dto() }
        server.route("POST", "api/v3/users/{userId}/flag") { call -> user(call).apply { flaggedBy += call.userId }.dto() }
        server.route("DELETE", "api/v3/users/{userId}/flag") { call -> user(call).apply { flaggedBy -= call.userId }.dto() }
        server.route("GET", "api/v3/users/{userId}/flag") { call -> mapOf("result" to (call.userId in user(call).flaggedBy)) }
        server.route("GET", "api/v4/me/user-blocks") { call -> list(call.page(users.getValue(call.userId).blocked.mapNotNull { users[it] })) }
    }

    private val users get() = server.sessions.users

    fun block(userId: String, blockedUserId: String) {
        users.getValue(userId).blocked += blockedUserId
    }

    private fun user(call: StubCall) = users[call.path("userId")] ?: throw StubError(404, "User ${call.path("userId")} not found")

    fun list(page: Pair<List<StubUser>, String?>) = mapOf("users" to page.first.map { it.dto() }, "next" to page.second)
}
