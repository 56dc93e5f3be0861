/*
 * Groups per-region server addresses in a sealed hierarchy: an HTTPS request base, an HTTPS socket
 * URL, and an MQTT host without a scheme.
 */
package com.elvivik.socialcloud.sdk.api.core.endpoint

sealed class AmityEndpoint(val httpEndpoint: String, val socketEndpoint: String, val mqttEndpoint:String) {
    /**
     * Caller strings pass through unchanged, with no format check against the presets below.
     */
    class CUSTOM(httpEndpoint: String, socketEndpoint: String, mqttEndpoint: String) : AmityEndpoint(httpEndpoint, socketEndpoint, mqttEndpoint)
    object SG: AmityEndpoint( httpEndpoint ="https://apix.sg.amity.co/", socketEndpoint="https://api.sg.amity.co/", mqttEndpoint = "ssq.sg.amity.co")
    object US: AmityEndpoint( httpEndpoint ="https://apix.us.amity.co/", socketEndpoint="https://api.us.amity.co/", mqttEndpoint = "ssq.us.amity.co")
    object EU: AmityEndpoint( httpEndpoint ="https://apix.eu.amity.co/", socketEndpoint="https://api.eu.amity.co/", mqttEndpoint = "ssq.eu.amity.co")
}
