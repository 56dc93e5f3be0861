/*
 * Holds the HTTP base URL that AmityHttpClient reads when it builds its client.
 */
package com.syvavia.ekosdk.internal.api

object EkoEndpoint {
    var httpUrl: String = ""
}
