/*
 * Turns one entity of type E into a model of type M.
 */
package com.syvavia.ekosdk.internal.paging

interface ModelMapper<E, M> {
    fun map(entity: E): M
}
