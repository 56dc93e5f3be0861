/*
 * Registers a HIGH sync priority analytics capturer for the "view" action on "story" items.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

class ViewStoryEventCapturer : AnalyticsEventCapturer("story", "view", AnalyticsEventSyncPriority.HIGH)
