/*
 * Holds the user.db SQLite file, hands out one DAO of each kind and carries a change bus that DAOs
 * publish table names to. The open helper creates no tables itself; a table exists only once its
 * DAO has been requested. open stores the instance, and get returns it or throws
 * IllegalStateException if open has not run.
 */
package com.syvavia.ekosdk.internal.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.syvavia.ekosdk.internal.data.dao.AnalyticsEventDao
import com.syvavia.ekosdk.internal.data.dao.CommunityMemberDao
import com.syvavia.ekosdk.internal.data.dao.FileDao
import com.syvavia.ekosdk.internal.data.dao.ReadReceiptDao
import com.syvavia.ekosdk.internal.data.dao.UserDao
import com.syvavia.ekosdk.internal.data.dao.ViewedUserDao
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap

/**
 * Each DAO creates its own table when first made. Writers call [notifyChanged], so that live
 * queries and local paging sources of that table refresh.
 */
class UserDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "user.db", null, 1) {

    /**
     * Lazy, so the file is opened only when a DAO or query first needs it.
     */
    val db: SQLiteDatabase by lazy { writableDatabase }

    /**
     * toSerialized orders onNext calls coming from different threads, as PublishProcessor
     * requires.
     */
    private val changes = PublishProcessor.create<String>().toSerialized()

    // One DAO of each kind, so that each table is made once.
    private val daos = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Keyed by the DAO's class, so the cast back to T holds.
     */
    private inline fun <reified T : Any> dao(create: () -> T) = daos.getOrPut(T::class.java, create) as T

    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun notifyChanged(table: String) = changes.onNext(table)

    /**
     * The processor keeps no history, so a subscriber sees only changes made after it subscribes;
     * UserDao.observe adds a starting item to cover this.
     */
    fun observe(table: String): Flowable<String> = changes.filter { it == table }

    fun readReceiptDao() = dao { ReadReceiptDao(this) }

    fun fileDao() = dao { FileDao(this) }

    fun userDao() = dao { UserDao(this) }

    fun analyticsEventDao() = dao { AnalyticsEventDao(this) }

    fun viewedUserDao() = dao { ViewedUserDao(this) }

    fun communityMemberDao() = dao { CommunityMemberDao(this) }

    companion object {
        private var instance: UserDatabase? = null

        fun get(): UserDatabase = checkNotNull(instance) { "AmityCoreClient.setup() has not been called" }

        fun open(context: Context) {
            instance = UserDatabase(context)
        }
    }
}
