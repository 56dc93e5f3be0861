/*
 * Error codes; 401 and 413 match the HTTP statuses, and 0 means unknown.
 */
package com.elvivik.socialcloud.sdk.model.core.error

enum class AmityError(val code: Int) {
    UNKNOWN(0),
    UNAUTHORIZED(401),
    FILE_SIZE_EXCEEDED(413)
}
