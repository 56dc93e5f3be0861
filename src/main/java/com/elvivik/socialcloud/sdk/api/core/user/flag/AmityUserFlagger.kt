/*
 * Flags or unflags one user by passing the stored userId to the matching use case.
 */
package com.elvivik.socialcloud.sdk.api.core.user.flag

import com.syvavia.ekosdk.internal.usecase.user.FlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnFlagUserUseCase

class AmityUserFlagger(private val userId: String) {

    fun flag() = FlagUserUseCase().execute(userId)

    fun unflag() = UnFlagUserUseCase().execute(userId)
}
