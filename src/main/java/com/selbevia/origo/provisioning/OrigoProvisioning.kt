/*
 * Groups two enums under a class that has no members of its own. CardStatus is the type of the
 * cardStatus field that OrigoProvisionResponse carries, where it may also be null.
 */
package com.selbevia.origo.provisioning

/**
 * States of a wallet card and outcomes of setting one up.
 */
class OrigoProvisioning {

    enum class CardStatus {
        PROVISION_NOT_INITIATED,
        PROVISION_INITIATED,
        ACTIVE,
        SUSPENDED,
        REVOKED,
        CANCELLED
    }

    /**
     * Each value's ordinal follows declaration order, so inserting a value mid-list shifts the
     * ordinals of every value after it.
     */
    enum class SetupStatus {
        WALLET_READY_TO_USE,
        ADD_CARD_TO_WALLET_CANCELLED,
        ADD_CARD_TO_WALLET_FAILED,
        ADD_CARD_TO_WALLET_REVOKED,
        DEVICE_NOT_COMPATIBLE,
        OS_NOT_COMPATIBLE,
        PLAY_SERVICE_NOT_SUPPORTED,
        TAP_AND_PAY_UNAVAILABLE,
        TAP_AND_PAY_NO_ACTIVE_WALLET,
        MULTIPLE_WALLET_NOT_SUPPORTED,
        MULTIPLE_IDP_NOT_SUPPORTED_TEMPORARILY,
        REGION_MISMATCHED,
        ORIGO_ENVIRONMENT_MISMATCH_ERROR,
        INVALID_APPLICATION_ID,
        INVALID_INVITATION_CODE,
        INVALID_ISSUANCE_TOKEN,
        ISSUANCE_TOKEN_EXPIRED,
        UNSUPPORTED_REQUEST,
        NETWORK_ERROR,
        INTERNAL_SERVER_ERROR,
        UNKNOWN_ERROR
    }
}
