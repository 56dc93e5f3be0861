/*
 * Wraps a list of analytics event requests sent in one request.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class SendAnalyticsEventsRequest(val events: List<AnalyticsEventRequest>)
