package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter

/** Search and query share the server's query call, which matches the keyword on the display name. */
class CommunitySearchUseCase {
    fun execute(keyword: String, categoryId: String, filter: AmityCommunityFilter, sortBy: AmityCommunitySortOption, isDeleted: Boolean?) =
        CommunityQueryUseCase().execute(keyword, categoryId, filter, sortBy, isDeleted)
}
