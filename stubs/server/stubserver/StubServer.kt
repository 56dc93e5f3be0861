// Back-end server stand-in (tests and example only): the server itself.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Stand-in for the social and chat back end: an in-process HTTP server on 127.0.0.1 with its
 * state in memory, for the tests and the example.
 */
class StubServer {
    private class Route(val method: String, val segments: List<String>, val handler: (StubCall) -> Any?)

    private val routes = mutableListOf<Route>()
    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${http.address.port}/"

    /** Paths of the requests received, with the method, for tests to look at. */
    val requests = mutableListOf<String>()

    val sessions = SessionRoutes(this)
    val users = UserRoutes(this)
    val analytics = AnalyticsRoutes(this)
    val communities = CommunityRoutes(this)
    val uploads = UploadRoutes(this)
    val channels = ChannelRoutes(this)
    val comments = CommentRoutes(this)

    init {
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
    }

    fun route(method: String, path: String, handler: (StubCall) -> Any?) {
        routes += Route(method, path.split('/'), handler)
    }

    fun close() = http.stop(0)

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val (status, reply) = try {
            var params: Map<String, String>? = null
            val route = routes.firstOrNull { route ->
                route.method == exchange.requestMethod && match(route.segments, segments).also { params = it } != null
            } ?: throw StubError(404, "No route for ${exchange.requestMethod} ${exchange.requestURI.path}")
            requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val userId = sessions.userOf(token)
            if (userId == null && !route.segments.joinToString("/").startsWith("api/v3/sessions")) {
                throw StubError(401, "Access token is missing, unknown or expired")
            }
            val raw = exchange.requestBody.readBytes()
            val json = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/json")
            val body = if (json && raw.isNotEmpty()) JsonParser.parseString(String(raw)).asJsonObject else JsonObject()
            200 to (route.handler(StubCall(userId.orEmpty(), exchange, params!!, query(exchange), raw, body)) ?: emptyMap<String, Any>())
        } catch (e: StubError) {
            e.status to mapOf("message" to e.message)
        } catch (e: RuntimeException) {
            400 to mapOf("message" to e.toString())
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = HashMap<String, String>()
        pattern.zip(segments).forEach { (p, s) ->
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }

    private fun query(exchange: HttpExchange): Map<String, List<String>> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split('=', limit = 2) + "").map { s -> URLDecoder.decode(s, "UTF-8") }
            k to v
        }.groupBy({ it.first }, { it.second })

    companion object {
        fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
    }
}
