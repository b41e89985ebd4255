/*
 * Collects the credential serial number of each mobile key listed by the singleton API, returning
 * whatever was gathered before any exception.
 */
package com.selbevia.origo.utils

import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.OrigoLorvoTorApi
import java.util.ArrayList

fun getCredentialSerialNumberHashes(): List<String> {
    val credentialSerialNumberHashes: MutableList<String> = ArrayList<String>()
    try {
        val origoLorvoTorApi = OrigoLorvoTorApi.getInstance()
        val lorvoTor: MutableList<OrigoMobileKey?> = origoLorvoTorApi.getLorvoTor().listLorvoTor()
        for (mobileKey in lorvoTor) {
            // A null serial number is stored as an empty string, while a null key throws and ends
            // the loop early.
            credentialSerialNumberHashes.add(mobileKey!!.getAdditionalMetadata().getCredentialSerialNumber() ?: "")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return credentialSerialNumberHashes
}
