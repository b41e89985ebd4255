package com.selbevia.origo.api.sds

/** Why a call of the SDK's secure data store failed. */
enum class OrigoSecuredStorageErrorCode {
    ORIGO_SDS_ENCRYPTION_ERROR,
    ORIGO_SDS_FILE_NOT_SUPPORTED_ERROR,
    ORIGO_SDS_IO_ERROR,
    ORIGO_SDS_NETWORK_ERROR,
    ORIGO_SDS_SECURITY_ERROR
}
