/*
 * Reads the stored account when subscribed. With no one logged in it fails with an UNAUTHORIZED
 * AmityException, since a Single cannot emit null.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class GetCurrentAccountUseCase {
    fun execute(): Single<EkoAccount> = Single.fromCallable {
        EkoDatabase.get().accountDao().getCurrentAccountNow()
            ?: throw AmityException.create("Nobody is logged in", null, AmityError.UNAUTHORIZED)
    }
}
