package com.selbevia.origo.api.sds.internal

/**
 * A row of the SDK's data store: its three text columns in table order, as the DAO's insertion
 * adapter binds them.
 */
class SdsEntry(
    private val first: String,
    private val second: String,
    private val third: String
) {
    fun firstColumn(): String = first

    fun secondColumn(): String = second

    fun thirdColumn(): String = third
}
