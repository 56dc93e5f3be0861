/*
 * Pages through users with a null keyword; each page request carries its token and limit.
 */
package com.elvivik.socialcloud.sdk.api.core.user.query

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class AmityUserQuery private constructor() {

    fun query() = UserRepository().pager { api, token, limit -> api.queryUsers(null, limit, token) }

    class Builder {
        fun build() = AmityUserQuery()
    }
}
