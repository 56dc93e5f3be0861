// Back-end server stand-in (tests and example only): video uploads.
package stubserver

import java.util.UUID

class UploadRoutes(server: StubServer) {
    val files = mutableMapOf<String, ByteArray>()
    val feedTypes = mutableMapOf<String, String?>()
    var refuse = false

    init {
        server.route("POST", "api/v4/videos") { call ->
            if (refuse) throw StubError(403, "Upload refused")
            val parts = parts(call)
            val id = UUID.randomUUID().toString()
            files[id] = parts["files"] ?: throw StubError(400, "No file")
            feedTypes[id] = parts["feedType"]?.let { String(it) }
            listOf(mapOf("fileId" to id, "fileUrl" to "${server.url}files/$id", "type" to "video", "status" to "uploaded"))
        }
    }

    // multipart/form-data parts by name; ISO-8859-1 maps bytes to chars one to one
    private fun parts(call: StubCall): Map<String, ByteArray> {
        val boundary = "--" + call.header("Content-Type")!!.substringAfter("boundary=")
        return String(call.raw, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).associate { part ->
            val (head, body) = part.split("\r\n\r\n", limit = 2)
            Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1] to body.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }
}
