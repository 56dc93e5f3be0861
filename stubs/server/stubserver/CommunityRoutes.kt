// Back-end server stand-in (tests and example only): communities and their members.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** Stands in for the server's community and community member routes. */
class CommunityRoutes(private val server: StubServer) {
    class Member(val userId: String, var membership: String = "none", var createdAt: String = "", val roles: MutableSet<String> = mutableSetOf())
    class Community(val id: String, val fields: JsonObject, var isDeleted: Boolean = false, val members: MutableMap<String, Member> = linkedMapOf())

    val communities = linkedMapOf<String, Community>()
    private var clock = 0L

    /** For tests: no job deletes a community. */
    fun markDeleted(communityId: String) { communities.getValue(communityId).isDeleted = true }

    // Unique, ordered join times.
    private fun stamp(): String {
        clock = maxOf(System.currentTimeMillis(), clock + 1)
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(clock))
    }

    private fun user(id: String) = server.sessions.users[id] ?: throw StubError(404, "User $id not found")
    private fun strings(c: StubCall, name: String) = c.body.getAsJsonArray(name)?.map { it.asString }.orEmpty()
    private fun Community.name() = fields["displayName"]?.asString.orEmpty()
    private fun Member.name() = user(userId).displayName.lowercase()
    private fun community(c: StubCall) = communities[c.path("id")] ?: throw StubError(404, "Community ${c.path("id")} not found")
    private fun checkName(body: JsonObject) {
        if (body["displayName"]?.asString.isNullOrBlank()) throw StubError(400, "displayName must not be empty")
    }

    private fun join(m: Member) = m.apply { if (membership == "none") { membership = "member"; createdAt = stamp() } }
    private fun member(com: Community, id: String) = com.members.getOrPut(user(id).userId) { Member(id) }

    private fun reply(c: StubCall, coms: List<Community>, members: List<Member> = emptyList(), next: String? = null) = mapOf(
        "communities" to coms.map { com ->
            val f = com.fields
            fun flag(name: String, default: Boolean = false) = f[name]?.asBoolean ?: default
            mapOf(
                "communityId" to com.id, "displayName" to com.name(), "description" to f["description"], "isPublic" to flag("isPublic"),
                "categoryIds" to (f["categoryIds"] ?: JsonArray()), "metadata" to f["metadata"], "avatarFileId" to f["avatarFileId"],
                "postSettings" to mapOf("needApprovalOnPostCreation" to flag("needApprovalOnPostCreation"), "onlyAdminCanPost" to flag("onlyAdminCanPost")),
                "storySettings" to mapOf("allowComment" to flag("allowCommentInStory", true)),
                "isJoined" to (com.members[c.userId]?.membership == "member"),
                "membersCount" to com.members.values.count { it.membership == "member" }, "isDeleted" to com.isDeleted
            )
        },
        "users" to members.map { user(it.userId).dto() },
        "communityUsers" to members.map {
            mapOf("communityId" to coms[0].id, "userId" to it.userId, "membership" to it.membership, "roles" to it.roles, "createdAt" to it.createdAt)
        },
        "next" to next
    )

    /** Applies [change] to the members that the body names and replies with them. */
    private fun members(method: String, path: String, change: (Member, StubCall) -> Unit) =
        server.route(method, "api/v3/communities/{id}/users$path") { c ->
            val com = community(c)
            reply(c, listOf(com), strings(c, "userIds").map { member(com, it).also { m -> change(m, c) } })
        }

    init {
        server.route("POST", "api/v3/communities") { c ->
            checkName(c.body)
            val com = Community("community${communities.size + 1}", c.body)
            (listOf(c.userId) + strings(c, "userIds")).forEach { join(member(com, it)) }
            communities[com.id] = com
            reply(c, listOf(com))
        }
        server.route("PUT", "api/v3/communities/{id}") { c ->
            val com = community(c)
            if (c.body.has("displayName")) checkName(c.body)
            c.body.entrySet().forEach { (k, v) -> if (k != "communityId") com.fields.add(k, v) }
            reply(c, listOf(com))
        }
        server.route("GET", "api/v3/communities") { c ->
            val keyword = c.param("keyword").orEmpty()
            val category = c.param("categoryId")
            val deleted = c.bool("isDeleted")
            val list = communities.values.filter { com ->
                val joined = com.members[c.userId]?.membership == "member"
                com.name().contains(keyword, true) && (deleted == null || com.isDeleted == deleted) &&
                    (category == null || com.fields["categoryIds"]?.asJsonArray?.any { it.asString == category } == true) &&
                    when (c.param("filter")) { "member" -> joined; "notMember" -> !joined; else -> true }
            }
            val (page, next) = c.page(when (c.param("sortBy")) {
                "displayName" -> list.sortedBy { it.name().lowercase() }
                "lastCreated" -> list.reversed()
                else -> list
            })
            reply(c, page, next = next)
        }
        server.route("GET", "api/v3/communities/{id}/users") { c ->
            val com = community(c)
            val memberships = c.params("memberships").ifEmpty { listOf("member", "banned") }
            val roles = c.params("roles")
            val keyword = c.param("keyword").orEmpty()
            val list = com.members.values.filter {
                it.membership in memberships && (roles.isEmpty() || roles.any(it.roles::contains)) && it.name().contains(keyword, true)
            }.sortedBy { it.createdAt }
            val (page, next) = c.page(when (c.param("sortBy")) {
                "displayName" -> list.sortedBy { it.name() }
                "lastCreated" -> list.reversed()
                else -> list
            })
            reply(c, listOf(com), page, next)
        }
        members("POST", "") { m, _ -> join(m) }
        members("DELETE", "") { m, _ -> m.membership = "none"; m.roles.clear() }
        members("POST", "/roles") { m, c -> m.roles += strings(c, "roles") }
        members("DELETE", "/roles") { m, c -> m.roles -= strings(c, "roles").toSet() }
        members("PUT", "/ban") { m, _ -> m.membership = "banned"; m.roles.clear() }
        members("PUT", "/unban") { m, _ -> if (m.membership == "banned") m.membership = "none" }
    }
}
