/*
 * Holds one GATT action in final fields that the constructor sets once: a device id, a
 * characteristic UUID, a byte value and a TGATTACTION type, read back through getters.
 */
package com.telmeno.naosdk.gatt;

public final class GattAction {

	final String deviceId;
	final String characteristicUUID;
	/**
	 * The constructor stores this array by reference and getValue hands back the same array, so
	 * later changes to it by any holder show through.
	 */
	final byte[] value;
	final TGATTACTION type;

	@Override
	public final String toString()
	{
		return "GattAction{"+
				"deviceId="+deviceId+","+
				"characteristicUUID="+characteristicUUID+","+
				"value="+value+","+
				"type="+type+
				"}";
	}

	public final byte[] getValue()
	{
		return value;
	}
	public final TGATTACTION getType()
	{
		return type;
	}
	public final String getDeviceId()
	{
		return deviceId;
	}
	public final String getCharacteristicUUID()
	{
		return characteristicUUID;
	}

	public GattAction(
			String deviceId,
			String characteristicUUID,
			byte[] value,
			TGATTACTION type
	) {
		this.deviceId = deviceId;
		this.characteristicUUID = characteristicUUID;
		this.value = value;
		this.type = type;
	}

}
