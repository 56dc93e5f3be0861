/*
 * Reads the logged-in user's id from the stored account, throwing IllegalStateException when none
 * is stored.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.data.EkoDatabase

class SessionLocalDataStore {
    fun getActiveUserId(): String =
        checkNotNull(EkoDatabase.get().accountDao().getCurrentAccountNow()) { "Nobody is logged in" }.userId
}
