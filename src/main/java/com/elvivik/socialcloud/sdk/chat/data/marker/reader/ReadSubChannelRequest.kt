/*
 * Declares an empty request class, the argument type of MessageReaderApi.readSubChannel.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

class ReadSubChannelRequest
