// Back-end server stand-in (tests and example only): sessions and tokens.
package stubserver

import java.util.UUID

/** Sessions: login creates the user and issues a token; renew swaps a known token for a new one. */
class SessionRoutes(server: StubServer) {
    val users = LinkedHashMap<String, StubUser>()
    val tokens = HashMap<String, Pair<String, Long>>()
    var tokenLifetimeMillis = 3_600_000L
    val chatSettings = mapOf("isEnabled" to true, "mentionAllEnabled" to false)

    init {
        server.route("POST", "api/v3/sessions") { call ->
            val userId = call.body["userId"]?.asString?.takeIf { it.isNotBlank() } ?: throw StubError(400, "userId is required")
            val name = call.body["displayName"]?.asString ?: userId
            users.getOrPut(userId) { StubUser(userId, name) }.displayName = name
            issue(userId)
        }
        server.route("POST", "api/v3/sessions/renew") { call ->
            val old = tokens.remove(call.body["accessToken"]?.asString)
            if (old == null || old.first != call.body["userId"]?.asString) throw StubError(401, "Unknown access token")
            issue(old.first)
        }
        server.route("GET", "api/v3/network-settings/chat") { chatSettings }
    }

    /** The user that a live token names, or null. */
    fun userOf(token: String?): String? = tokens[token]?.takeIf { it.second > System.currentTimeMillis() }?.first

    private fun issue(userId: String): Map<String, Any> {
        val token = UUID.randomUUID().toString()
        val expiresAt = System.currentTimeMillis() + tokenLifetimeMillis
        tokens[token] = userId to expiresAt
        return mapOf("accessToken" to token, "expiresAt" to expiresAt)
    }
}
