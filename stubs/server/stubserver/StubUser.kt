// Back-end server stand-in (tests and example only): a user.
package stubserver

class StubUser(val userId: String, var displayName: String) {
    val flaggedBy = mutableSetOf<String>()
    val blocked = mutableSetOf<String>()

    fun dto(): Map<String, Any?> = mapOf("userId" to userId, "displayName" to displayName, "flagCount" to flaggedBy.size)
}
