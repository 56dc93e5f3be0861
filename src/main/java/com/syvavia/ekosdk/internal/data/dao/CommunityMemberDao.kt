/*
 * Caches community members in the community_member table, keyed by community and user, and answers
 * filtered, sorted and paged reads of it. save upserts rows and announces the table through
 * notifyChanged. query builds its WHERE clause only from the filters it is given, and get looks up
 * one member through the same query.
 */
package com.syvavia.ekosdk.internal.data.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoCommunityMember

/** Roles are kept as ",a,b," so that one role matches with LIKE. */
class CommunityMemberDao(private val database: UserDatabase) {
    init {
        database.db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (communityId TEXT, userId TEXT, displayName TEXT, " +
                "membership TEXT, roles TEXT, createdAt TEXT, PRIMARY KEY (communityId, userId))")
    }

    fun save(members: List<EkoCommunityMember>) {
        members.forEach {
            database.db.insertWithOnConflict(TABLE, null, ContentValues().apply {
                put("communityId", it.communityId); put("userId", it.userId); put("displayName", it.displayName)
                // Roles [admin, mod] are stored as ",admin,mod,", and an empty list as ",,".
                put("membership", it.membership); put("roles", it.roles.joinToString(",", ",", ",")); put("createdAt", it.createdAt)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
        database.notifyChanged(TABLE)
    }

    fun get(communityId: String, userId: String) = query(communityId, emptyList(), emptyList(), null, "userId", 1, 0, userId).firstOrNull()

    /** Empty memberships or roles filter nothing; a member matches any of the roles. orderBy is one of the fixed sort clauses. */
    fun query(
        communityId: String, memberships: List<String>, roles: List<String>, keyword: String?,
        orderBy: String, limit: Int, offset: Int, userId: String? = null
    ): List<EkoCommunityMember> {
        var where = "communityId = ?"
        val args = mutableListOf(communityId)
        // An empty values list adds neither SQL nor arguments, so placeholders and args stay in
        // step.
        fun and(clause: String, values: List<String>) { if (values.isNotEmpty()) { where += " AND ($clause)"; args += values } }
        and(memberships.joinToString(" OR ") { "membership = ?" }, memberships)
        // Role mod becomes "%,mod,%", which matches ",admin,mod," but not ",moderator,".
        and(roles.joinToString(" OR ") { "roles LIKE ?" }, roles.map { "%,$it,%" })
        // A null or empty keyword adds no condition; any other keyword is a substring match on
        // displayName.
        and("displayName LIKE ?", listOfNotNull(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" }))
        and("userId = ?", listOfNotNull(userId))
        // userId breaks ties, so rows with equal sort keys keep the same order from one
        // LIMIT/OFFSET page to the next.
        return database.db.rawQuery(
            "SELECT communityId, userId, displayName, membership, roles, createdAt FROM $TABLE WHERE $where ORDER BY $orderBy, userId LIMIT ? OFFSET ?",
            (args + "$limit" + "$offset").toTypedArray()
        ).use { c ->
            generateSequence { if (c.moveToNext()) c else null }.map {
                // ",admin,mod," splits back to [admin, mod], and ",," to an empty list.
                EkoCommunityMember(it.getString(0), it.getString(1), it.getString(2), it.getString(3),
                    it.getString(4).split(',').filter(String::isNotEmpty), it.getString(5))
            }.toList()
        }
    }

    companion object {
        const val TABLE = "community_member"
    }
}
