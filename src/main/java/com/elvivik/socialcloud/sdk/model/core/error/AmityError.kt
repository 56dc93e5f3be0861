package com.elvivik.socialcloud.sdk.model.core.error

enum class AmityError(val code: Int) {
    UNKNOWN(0),
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    ITEM_NOT_FOUND(404),
    CONFLICT(409),
    FILE_SIZE_EXCEEDED(413);

    companion object {
        fun from(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
