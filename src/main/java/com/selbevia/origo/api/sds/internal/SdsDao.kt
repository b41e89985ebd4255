package com.selbevia.origo.api.sds.internal

/**
 * Data access object of the SDK's data store; [SdsStringProvider] is its implementation.
 */
interface SdsDao {
    suspend fun insertAll(sdsStrings: Array<SdsEntry>)

    suspend fun update(numberOfStrings: Int, order: String)

    suspend fun queryStrings(numberOfStrings: Int, order: String): List<String>

    suspend fun queryAllStrings(order: String): List<String>

    suspend fun queryFirstString(order: String): String?

    suspend fun executeForStrings(strings: List<String>)

    suspend fun updateForSite(siteId: Long, authProviderId: String, sdsCardId: String)
}
