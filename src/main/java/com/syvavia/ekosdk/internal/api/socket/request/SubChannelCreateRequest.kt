/*
 * Declares an empty class with no fields or behaviour.
 */
package com.syvavia.ekosdk.internal.api.socket.request

class SubChannelCreateRequest
