/*
 * Registers a LOW sync priority analytics capturer for the "linkClicked" action on "story" items.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

class ClickStoryEventCapturer : AnalyticsEventCapturer("story", "linkClicked", AnalyticsEventSyncPriority.LOW)
