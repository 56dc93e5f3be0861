/*
 * Pages through users matching a keyword set on Builder.
 */
package com.elvivik.socialcloud.sdk.api.core.user.search

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

class AmityUserSearch private constructor(private val keyword: String) {

    /**
     * Each page call passes the keyword, limit and token to UserApi.queryUsers.
     */
    fun query() = UserRepository().pager { api, token, limit -> api.queryUsers(keyword, limit, token) }

    class Builder {
        private var keyword = ""

        /**
         * Returns the builder, so calls chain before build.
         */
        fun keyword(keyword: String) = apply { this.keyword = keyword }

        fun build() = AmityUserSearch(keyword)
    }
}
