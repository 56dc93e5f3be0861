/*
 * Wraps android.util.Log to bind a tag once and write info-level messages under it.
 */
package com.elvivik.socialcloud.sdk.log

import android.util.Log

object AmityLog {
    fun tag(tag: String) = Tagged(tag)

    class Tagged(private val tag: String) {
        fun i(message: String) {
            Log.i(tag, message)
        }
    }
}
