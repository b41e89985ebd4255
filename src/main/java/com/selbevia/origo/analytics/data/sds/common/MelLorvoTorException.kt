package com.selbevia.origo.analytics.data.sds.common

/**
 * Class to represent mobile keys storage exception.
 */
class MelLorvoTorException(
  private val code: MelSecuredStorageErrorCode,
  private val detail: String?
) : Exception() {

  val melSecuredFileStorageErrorErrorCode: MelSecuredStorageErrorCode
    get() = code

  val causeMessage: String?
    get() = detail
}
