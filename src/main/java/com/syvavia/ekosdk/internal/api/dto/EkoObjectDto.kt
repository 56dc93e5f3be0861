/*
 * Declares an empty open class, open so that it can be subclassed.
 */
package com.syvavia.ekosdk.internal.api.dto

open class EkoObjectDto
