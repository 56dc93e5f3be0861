/*
 * Forwards view and click marks for posts and stories to the matching capturer in the core
 * analytics engine, looked up by capturer class. If the engine or the requested capturer is null,
 * the call does nothing and reports no error.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ClickStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewPostEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewStoryEventCapturer

class AnalyticsService {

    fun markPostAsViewed(postId: String) {
        CoreClient.analyticsEngine?.getCapturerInstance(ViewPostEventCapturer::class)?.captureEvent(postId)
    }

    fun markStoryAsViewed(storyId: String) {
        CoreClient.analyticsEngine?.getCapturerInstance(ViewStoryEventCapturer::class)?.captureEvent(storyId)
    }

    fun markStoryAsClicked(storyId: String) {
        CoreClient.analyticsEngine?.getCapturerInstance(ClickStoryEventCapturer::class)?.captureEvent(storyId)
    }
}
