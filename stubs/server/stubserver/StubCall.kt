// Back-end server stand-in (tests and example only): one request as a route sees it.
package stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange

class StubCall(
    val userId: String,
    private val exchange: HttpExchange,
    private val pathParams: Map<String, String>,
    private val query: Map<String, List<String>>,
    val raw: ByteArray,
    val body: JsonObject
) {
    fun path(name: String): String = pathParams.getValue(name)

    fun params(name: String): List<String> =
        (query[name] ?: query["$name[]"]).orEmpty().flatMap { it.split(',') }.filter { it.isNotEmpty() }

    fun param(name: String): String? = params(name).firstOrNull()

    fun int(name: String): Int? = param(name)?.toInt()

    fun bool(name: String): Boolean? = param(name)?.toBoolean()

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** One page by `limit` (default 20) from the offset that `token` names, and the next page's token. */
    fun <T> page(items: List<T>): Pair<List<T>, String?> {
        val from = param("token")?.toInt() ?: 0
        val to = minOf(items.size, from + (int("limit") ?: 20))
        return items.subList(minOf(from, to), to) to (if (to < items.size) to.toString() else null)
    }
}
