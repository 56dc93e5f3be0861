/*
 * Keeps the application context of whatever context is passed; get before set throws.
 */
package com.syvavia.ekosdk.internal.util

import android.content.Context

object AppContext {
    private lateinit var context: Context

    fun set(context: Context) {
        this.context = context.applicationContext
    }

    fun get(): Context = context
}
