/*
 * Declares an empty open class, open so that it can be subclassed.
 */
package com.syvavia.ekosdk

open class EkoObjectRepository
