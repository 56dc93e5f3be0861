/*
 * Joins its arguments with "/" into one key; a null argument appears as "null".
 */
package com.syvavia.ekosdk.internal.keycreator

class DynamicQueryStreamKeyCreator(private vararg val filters: Any?) {
    fun create() = filters.joinToString("/")
}
