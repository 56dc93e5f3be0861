// Back-end server stand-in (tests and example only): analytics events and reach.
package stubserver

/** Keeps the analytics events it receives, with their sender; reach users are computed from them. */
class AnalyticsRoutes(private val server: StubServer) {
    class Event(val userId: String, val contentId: String, val contentType: String, val activityType: String)

    val events = mutableListOf<Event>()

    init {
        server.route("POST", "api/v1/analytics/activities") { call ->
            events += call.body["events"].asJsonArray.map { it.asJsonObject }.map {
                Event(call.userId, it["contentId"].asString, it["contentType"].asString, it["activityType"].asString)
            }
            mapOf("success" to true)
        }
        server.route("GET", "api/v1/analytics/posts/{postId}/reach-users") { reach(it, "post", it.path("postId")) }
        server.route("GET", "api/v1/analytics/stories/{storyId}/seen-users") { reach(it, "story", it.path("storyId")) }
    }

    // Each viewer once, in the order of their first view.
    private fun reach(call: StubCall, type: String, id: String): Any {
        val viewers = events.filter { it.contentType == type && it.contentId == id && it.activityType == "view" }.map { it.userId }.distinct()
        return server.users.list(call.page(viewers.mapNotNull { server.sessions.users[it] }))
    }
}
