/*
 * Registers a HIGH sync priority analytics capturer for the "view" action on "post" items.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

class ViewPostEventCapturer : AnalyticsEventCapturer("post", "view", AnalyticsEventSyncPriority.HIGH)
