// Back-end server stand-in (tests and example only): channel members and message flags.
package stubserver

import org.joda.time.DateTime

/** Channel members, roles, bans, mutes and message flags. No job makes channels or messages: see [addChannel], [addMessage]. */
class ChannelRoutes(private val server: StubServer) {
    class Member(val userId: String) {
        var membership = "none"
        val roles = sortedSetOf<String>()
        var mutedUntil: String? = null
    }

    class Channel(val channelId: String, var mutedUntil: String? = null) {
        val members = linkedMapOf<String, Member>()
    }

    class Message(val messageId: String, val channelId: String, val flaggedBy: MutableSet<String> = mutableSetOf())

    val channels = mutableMapOf<String, Channel>()
    val messages = mutableMapOf<String, Message>()

    fun addChannel(channelId: String) = channels.getOrPut(channelId) { Channel(channelId) }

    fun addMessage(channelId: String, messageId: String) {
        messages[messageId] = Message(messageId, addChannel(channelId).channelId)
    }

    init {
        val users = "api/v3/channels/{channelId}/users"
        server.route("GET", users) { call ->
            val roles = call.params("roles")
            val memberships = call.params("memberships").ifEmpty { listOf("member", "banned") }
            val found = channel(call).members.values.filter { m ->
                m.membership in memberships && (roles.isEmpty() || roles.any { it in m.roles }) &&
                    name(m.userId).contains(call.param("keyword").orEmpty(), ignoreCase = true)
            }
            val (page, next) = call.page(
                when (call.param("sortBy")) {
                    "displayName" -> found.sortedBy { name(it.userId) }
                    "firstCreated" -> found
                    else -> found.reversed()
                }
            )
            reply(channel(call), page, next)
        }
        server.route("POST", users) { call -> change(call) { membership = "member" } }
        server.route("DELETE", users) { call -> change(call) { membership = "none"; roles.clear() } }
        server.route("PUT", "$users/roles") { call -> change(call) { roles += call.body["role"].asString } }
        server.route("DELETE", "$users/roles") { call -> change(call) { roles -= call.body["role"].asString } }
        server.route("PUT", "$users/ban") { call -> change(call) { membership = "banned"; roles.clear() } }
        server.route("PUT", "$users/unban") { call -> change(call) { membership = "none" } }
        server.route("PUT", "$users/mute") { call -> change(call) { mutedUntil = until(call) } }
        server.route("PUT", "api/v3/channels/{channelId}/mute") { call -> channel(call).mutedUntil = until(call); null }

        val flag = "api/v3/messages/{messageId}/flag"
        server.route("POST", flag) { call -> message(call).apply { flaggedBy += call.userId }.dto() }
        server.route("DELETE", flag) { call -> message(call).apply { flaggedBy -= call.userId }.dto() }
        server.route("GET", flag) { call -> mapOf("result" to (call.userId in message(call).flaggedBy)) }
    }

    private fun channel(call: StubCall) = call.path("channelId").let { channels[it] ?: throw StubError(404, "Channel $it not found") }

    private fun message(call: StubCall) = call.path("messageId").let { messages[it] ?: throw StubError(404, "Message $it not found") }

    private fun Message.dto() = mapOf("messages" to listOf(mapOf("messageId" to messageId, "channelId" to channelId, "flagCount" to flaggedBy.size)))

    private fun name(userId: String) = server.sessions.users[userId]?.displayName ?: userId

    // The mute period in milliseconds becomes a muted-until time; 0 unmutes.
    private fun until(call: StubCall) = call.body["mutePeriod"].asLong.takeIf { it > 0 }?.let { DateTime.now().plus(it).toString() }

    private fun change(call: StubCall, update: Member.() -> Unit): Map<String, Any?> {
        val channel = channel(call)
        return reply(channel, call.body["userIds"].asJsonArray.map { channel.members.getOrPut(it.asString) { Member(it.asString) }.apply(update) }, null)
    }

    private fun reply(channel: Channel, members: List<Member>, next: String?) = mapOf(
        "channels" to listOf(mapOf("channelId" to channel.channelId, "mutedUntil" to channel.mutedUntil)),
        "channelUsers" to members.map { mapOf("userId" to it.userId, "membership" to it.membership, "roles" to it.roles, "mutedUntil" to it.mutedUntil) },
        "users" to members.mapNotNull { server.sessions.users[it.userId]?.dto() },
        "next" to next
    )
}
