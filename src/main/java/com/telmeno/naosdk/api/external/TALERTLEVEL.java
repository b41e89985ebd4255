package com.telmeno.naosdk.api.external;

/**
 * Level of an alert fired with NAOServicesConfig.fireButtonPressedAlert.
 */
public enum TALERTLEVEL {
}
