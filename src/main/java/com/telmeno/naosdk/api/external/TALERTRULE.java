package com.telmeno.naosdk.api.external;

/**
 * Kind of a NAOAlertRule.
 */
public enum TALERTRULE {
}
