/*
 * Runtime exception with a numeric code. The private constructor forces callers through create,
 * which takes either an AmityError, stored as its code (e.g. UNAUTHORIZED gives 401), or a raw
 * code such as an HTTP status.
 */
package com.elvivik.socialcloud.sdk.model.core.error

class AmityException private constructor(message: String?, cause: Throwable?, val code: Int) :
    RuntimeException(message, cause) {

    companion object {
        fun create(message: String?, cause: Throwable?, error: AmityError) =
            AmityException(message, cause, error.code)

        fun create(message: String?, cause: Throwable?, code: Int) = AmityException(message, cause, code)
    }
}
