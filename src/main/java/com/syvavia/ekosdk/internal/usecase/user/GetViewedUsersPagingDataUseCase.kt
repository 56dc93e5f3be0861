/*
 * Returns the analytics repository's viewed-users result for one viewed item, identified by its
 * type and id.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType

class GetViewedUsersPagingDataUseCase {
    fun execute(viewedType: AmityViewedType, viewedId: String) = AnalyticsRepository().getViewedUsers(viewedType, viewedId)
}
